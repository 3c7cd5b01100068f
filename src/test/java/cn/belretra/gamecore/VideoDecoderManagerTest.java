/*
 * Feeds VideoDecoderManager a faked clip of three video samples and two audio samples, with fake
 * decoders. It creates video and audio decoders for id 5, reads the size and decodes
 * asynchronously. Each video frame is polled, checked and released, then the queued audio is
 * checked. Stopping is expected to reset the width to "0".
 */
package cn.belretra.gamecore;

import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import cn.belretra.gamecore.video.VideoDecoderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoDecoderManagerTest {
    /**
     * FRAME is the size of one YUV420 frame: 16 × 8 × 3 / 2 = 192 bytes. Each compressed sample is
     * 64 bytes.
     */
    private static final int W = 16, H = 8, FRAME = W * H * 3 / 2, SAMPLE = 64;

    @Test
    public void clipDecodesIntoFramesOfItsSize() {
        // A clip of 3 video samples and 2 audio samples; the codecs turn each sample into a
        // YUV420 frame, or into PCM of twice its size.
        String clip = "/sdcard/clip.mp4";
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", W, H);
        video.setLong(MediaFormat.KEY_DURATION, 100_000);
        // 192 bytes of track data split into three 64-byte samples; the audio track below gets
        // two.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), video, new byte[3 * SAMPLE]);
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), audio, new byte[2 * SAMPLE]);
        ShadowMediaCodec.addDecoder("video/avc", new CodecConfig(SAMPLE, FRAME, (in, out) -> {
            if (in.hasRemaining()) {
                // Each non-empty input sample becomes one full 192-byte frame, so three samples
                // should give three frames.
                out.put(new byte[FRAME]);
            }
        }));
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new CodecConfig(SAMPLE, 2 * SAMPLE, (in, out) -> {
            while (in.hasRemaining()) {
                // Each input byte is written as a 2-byte short, so a 64-byte sample decodes to 128
                // bytes of PCM.
                out.putShort(in.get());
            }
        }));

        VideoDecoderManager videos = VideoDecoderManager.getInstance(null);
        assertEquals("1", videos.callMethod(5, "createVideoDecoder", clip));
        assertEquals("1", videos.callMethod(5, "audioCreate", clip));
        // Width and height must come back as 16 and 8, the values in the track format.
        assertEquals(W + "x" + H, videos.callMethod(5, "getWidth", "") + "x" + videos.callMethod(5, "getHeight", ""));
        videos.callMethod(5, "startDecodeAsync", "");
        int frames = 0;
        // Polls at most 20 times, stopping early once queueCount returns "-1".
        for (int i = 0; i < 20 && !"-1".equals(videos.callMethod(5, "queueCount", "")); i++) {
            if (videos.getByteArr(5, "video") != null) {
                assertEquals(FRAME, videos.getByteArr(5, "video").length);
                // Each frame is released after it is read, before polling again.
                videos.callMethod(5, "releaseId", "");
                frames++;
            }
        }
        assertEquals(3, frames);
        // Both audio samples are expected to be queued, each decoded to 2 × 64 = 128 bytes.
        assertEquals("2", videos.callMethod(5, "audioQueueCount", ""));
        assertEquals(2 * SAMPLE, videos.getByteArr(5, "audio").length);
        videos.callMethod(5, "stopAndRelease", "");
        assertEquals("0", videos.callMethod(5, "getWidth", ""));
    }
}
