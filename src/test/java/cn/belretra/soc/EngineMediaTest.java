/*
 * Checks the engine's media and file calls against Robolectric's media shadows and real files on
 * the emulated storage. Sound and video are addressed by an id, so later calls on the same id
 * reach the player or decoder made earlier; media must be registered with the shadows before the
 * call that opens it. File checks write inputs with the write helper, then compare what the API
 * read, copied or handed to another app.
 */
package cn.belretra.soc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.syvirex.lib.ClientMethodCommonApi;

/** The engine's calls for sound, video and files. */
@RunWith(RobolectricTestRunner.class)
public class EngineMediaTest {

    @Test
    public void soundPlays() throws Exception {
        AppRun.startGame();
        // MediaInfo gives the file a 3000 ms duration and no preparation delay, so preparing it
        // succeeds at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bgm.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // playUrl answers "" and prepares player "3"; the prepared callback runs on the looper, so
        // isReady gives "1" only after advance(0).
        assertEquals("", ClientMethodCommonApi.OperateSound("playUrl", "3", "/sdcard/bgm.mp3"));
        AppRun.advance(0);
        assertEquals("1", ClientMethodCommonApi.OperateSound("isReady", "3", ""));
    }

    @Test
    public void videoClipDecodesToFrames() throws Exception {
        AppRun.startGame();
        String clip = "/sdcard/intro.mp4";
        // KEY_DURATION is in microseconds, so 100_000 is 100 ms; the 16×8 track gets 128 bytes of
        // sample data, read as 64-byte inputs.
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 16, 8);
        video.setLong(MediaFormat.KEY_DURATION, 100_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), video, new byte[2 * 64]);
        // The audio track is mono at 8000 Hz with 64 bytes of data.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), new byte[64]);
        // Each non-empty input becomes one 192-byte frame, the size of a 16×8 YUV 4:2:0 picture:
        // 16 × 8 × 1.5 = 192.
        ShadowMediaCodec.addDecoder("video/avc", new CodecConfig(64, 192, (in, out) -> {
            if (in.hasRemaining()) {
                out.put(new byte[192]);
            }
        }));
        // Each input byte becomes one 16-bit sample, so 64 bytes in fill the 128-byte output.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new CodecConfig(64, 128, (in, out) -> {
            while (in.hasRemaining()) {
                out.putShort(in.get());
            }
        }));
        // Both decoders are created on id 9 from the same clip; getWidth then reads 16 from the
        // video format.
        assertEquals("1", ClientMethodCommonApi.OperateVideo(9, "createVideoDecoder", clip));
        assertEquals("1", ClientMethodCommonApi.OperateVideo(9, "audioCreate", clip));
        assertEquals("16", ClientMethodCommonApi.OperateVideo(9, "getWidth", ""));
        ClientMethodCommonApi.OperateVideo(9, "startDecodeAsync", "");
        // Polling the queue is what drives decoding.
        assertTrue(AppRun.runUntil(() -> !"0".equals(ClientMethodCommonApi.OperateVideo(9, "queueCount", ""))
                && ClientMethodCommonApi.getByteArr(9, "audio") != null));
        assertEquals(192, ClientMethodCommonApi.getByteArr(9, "video").length);
        assertEquals(128, ClientMethodCommonApi.getByteArr(9, "audio").length);
    }

    @Test
    public void filesAreReadCopiedAndHandedOn() throws Exception {
        GameActivity activity = AppRun.startGame();
        File storage = Environment.getExternalStorageDirectory();
        File shared = Environment.getExternalStoragePublicDirectory("");
        // A missing file reads as "".
        assertEquals("", ClientMethodCommonApi.readFileInDownload("save"));
        write(new File(shared, "Download/save.txt"), "ab\ncd");
        write(new File(shared, "Documents/notes.txt"), "ef");
        // The name gets ".txt" and is read from Download with line breaks dropped, so "ab\ncd"
        // gives "abcd".
        assertEquals("abcd", ClientMethodCommonApi.readFileInDownload("save"));
        assertEquals("ef", ClientMethodCommonApi.readFileInDocument("notes"));

        // The blueprint asset is copied byte for byte to DCIM/arblueprint.png.
        assertTrue(ClientMethodCommonApi.copyARBlueprintPng());
        assertArrayEquals(activity.getAssets().open("ui/mobile/texture0/bigtex/arblueprintcn.png").readAllBytes(),
                Files.readAllBytes(new File(storage, "DCIM/arblueprint.png").toPath()));

        write(new File(storage, "Android/data/" + activity.getPackageName() + "/update.apk"), "PK-apk");
        // installApk takes a name inside the app's external data folder and hands it out as a
        // FileProvider content URI with the package-archive type, readable through the content
        // resolver.
        ClientMethodCommonApi.installApk("update.apk");
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertEquals("PK-apk", new String(activity.getContentResolver().openInputStream(install.getData()).readAllBytes()));

        write(new File(storage, "Movies/clip.mp4"), "video");
        // The video is copied into DCIM/Camera under the same file name.
        ClientMethodCommonApi.SavevideoWithphoto(new File(storage, "Movies/clip.mp4").getPath());
        assertEquals("video", Files.readString(new File(shared, "DCIM/Camera/clip.mp4").toPath()));
    }

    private static void write(File file, String text) throws Exception {
        // Parent folders are created first because Files.write does not create them.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
