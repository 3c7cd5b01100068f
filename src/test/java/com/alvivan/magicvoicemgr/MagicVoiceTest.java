/*
 * Drives the voice components end to end with Robolectric's audio shadows: a scripted microphone
 * feeds samples, played audio is captured from ShadowAudioTrack, and the engine's calls are read
 * from Engine.received. The preview test passes a sample ramp through the changer, the detector
 * test feeds one second of a sine tone, the player test plays a WAV file, and the download test
 * fetches from StandInServer. The managers are singletons, so tests clear Engine.received after
 * setup and the VIP test puts its fields back at the end.
 */
package com.alvivan.magicvoicemgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import standin.Engine;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MagicVoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A microphone that gives the samples, at 1 ms a read, then nothing; returns how many it gave. */
    private static int[] microphone(short[] samples) {
        // The counter lives in a one-element array so the read callback can advance it and the
        // test can poll it.
        int[] next = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The 1 ms pause spreads reads out over time; an interrupt ends the read with
                    // 0 bytes.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return 0;
                }
                // wrap sets the position to offset, so samples go into the requested window as
                // little-endian 16-bit PCM.
                ByteBuffer out = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                // Only whole samples are written; once the samples run out, each read returns 0.
                while (out.remaining() >= 2 && next[0] < samples.length) {
                    out.putShort(samples[next[0]++]);
                }
                // Bytes written by this read, counted from the window's start.
                return out.position() - offset;
            }
        });
        return next;
    }

    /**
     * Polls every 10 ms, up to 500 times or about 5 s, then asserts so a timeout fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void previewStartsOnPermissionAndPassesSamplesFromRecorderThroughChangerToPlayer() throws Exception {
        // 64000 ascending samples; past 32767 the cast wraps to negative, but each still differs
        // from the previous by one modulo 2^16, which the final check allows by casting.
        short[] ramp = new short[64000];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = (short) i;
        }
        microphone(ramp);
        List<Short> played = new ArrayList<>();
        // Runs on the player's thread, so the list is guarded by its own lock here and where the
        // test reads it.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            synchronized (played) {
                while (in.remaining() >= 2) {
                    played.add(in.getShort());
                }
            }
        });
        YMMagicVoicePreviewMgr preview = YMMagicVoicePreviewMgr.getInstance();
        preview.init(app);
        // Effect 3 is selected before starting, and the call answers 0.
        assertEquals(0, preview.setPreviewMagicVoiceInfo(3));
        Engine.received.clear();

        preview.startPreviewMagicVoiceEffect(app);
        // Without RECORD_AUDIO the start only reports error -10403 to the engine.
        assertEquals(List.of("sendCbEvent(101, -10403, , 0, )"), Engine.received);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        preview.startPreviewMagicVoiceEffect(app);
        // Waits for 3200 played samples before stopping.
        await(() -> played.size() >= 3200);
        preview.stopPreviewMagicVoiceEffect();

        // The second start reports success, and stopping adds two reportAction calls after the
        // earlier error.
        assertEquals(List.of("sendCbEvent(101, -10403, , 0, )", "sendCbEvent(101, 0, , 0, )",
                "reportAction(4, 3, 0, )", "reportAction(5, 0, 0, )"), Engine.received);
        synchronized (played) {
            // Consecutive played samples must rise by one, so samples pass through in order with
            // none dropped, repeated or altered.
            for (int i = 1; i < played.size(); i++) {
                assertEquals((short) (played.get(i - 1) + 1), (short) played.get(i));
            }
        }
    }

    @Test
    public void detectionReportsTheAudioTypeOfTheRecordedVoice() throws Exception {
        // One second of a 200 Hz voice: 200 periods, 399 sign changes.
        short[] voice = new short[16000];
        for (int i = 0; i < voice.length; i++) {
            // Amplitude 8000 at 16 kHz; the half-sample offset keeps every sample off the sine's
            // zeros, so each crossing shows as exactly one sign change.
            voice[i] = (short) (8000 * Math.sin(2 * Math.PI * 200 * (i + 0.5) / 16000));
        }
        int[] given = microphone(voice);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        YMMagicVoiceAudioDetector detector = YMMagicVoiceAudioDetector.getInstance();
        detector.init(app);
        Engine.received.clear();

        assertEquals(0, detector.startAudioDetect(app));
        // A second start while detection is running answers -10402.
        assertEquals(-10402, detector.startAudioDetect(app));
        // Stops only after the microphone has handed out all 16000 samples, then waits for the
        // three engine calls.
        await(() -> given[0] == voice.length);
        detector.stopAudioDetect();
        await(() -> Engine.received.size() == 3);

        // 199.5 in both reports matches the 399 sign changes of the one-second voice halved.
        assertEquals(List.of("sendCbEvent(102, 0, , 0, )", "onAudioTypeDetected(0, 2, 2, 0, 2, 199.5)",
                "reportAudioDetect(1, 0, 2, 2, 199.5)"), Engine.received);
    }

    @Test
    public void audioTrackPlayerPlaysAFileAndReportsCompletion() throws Exception {
        byte[] pcm = new byte[30000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        File wav = new File(app.getCacheDir(), "voice.wav");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // 44-byte PCM WAV header: RIFF size 36 + data length, 16-byte fmt chunk, format 1, one
        // channel, 22050 Hz, byte rate 22050 × 2 = 44100, block align 2, 16 bits, then the data
        // chunk's length.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(22050).putInt(44100).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        Files.write(wav.toPath(), header.array());
        // The samples follow the header in the same file.
        Files.write(wav.toPath(), pcm, java.nio.file.StandardOpenOption.APPEND);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        YMAudioTrackPlayer player = YMAudioTrackPlayer.getInstance();
        // Each state the player reports is queued for the test to take in order.
        player.setYMPlayAudioTrackCallback(states::add);

        assertTrue(player.prepare(wav.getPath()));
        assertTrue(player.play());
        // After play, state 4 must arrive within 5 s.
        assertEquals(Integer.valueOf(4), states.poll(5, TimeUnit.SECONDS));
        assertTrue(player.release());

        // Release then reports state 5.
        assertEquals(Integer.valueOf(5), states.poll());
        // Only the data chunk reaches the AudioTrack, byte for byte; the header is not played.
        assertArrayEquals(pcm, played.toByteArray());
        // A missing file makes prepare answer false.
        assertFalse(player.prepare(new File(app.getCacheDir(), "missing.wav").getPath()));
    }

    @Test
    public void downloadFileSavesWhatTheServerSendsAndTellsTheEngineItsProgress() throws Exception {
        // "effect-data-" is 12 characters, so the body is 60000 bytes.
        String body = "effect-data-".repeat(5000);
        String base = StandInServer.start();
        StandInServer.route("/voice/effect.bin", request -> body);
        File dst = new File(app.getCacheDir(), "effects/effect.bin");
        Engine.received.clear();

        // The call returns 0, and the file is complete by the time it returns.
        assertEquals(0, YMDownloadMgr.downloadFile(7, base + "voice/effect.bin", dst.getPath()));

        assertEquals(body, new String(Files.readAllBytes(dst.toPath())));
        // Each progress value must fall in a higher tens band than the one before, so 12 then 18
        // fails while 9 then 15 passes; the last must be 100.
        int last = 0;
        for (String call : Engine.received) {
            int percent = Integer.parseInt(call.replaceFirst("^onDownloadProgress\\(7, (\\d+)\\)$", "$1"));
            assertTrue(percent / 10 > last / 10);
            last = percent;
        }
        assertEquals(100, last);
    }

    @Test
    public void vipStateReadsAsTheVipInfoSays() {
        // A fresh info is not VIP and reads status 0.
        YMMagicVoiceVipInfo vip = YMMagicVoiceMgrApi.getVipInfo();
        assertFalse(YMMagicVoiceMgrApi.isVip());
        assertEquals(0, vip.getVipStatus());

        vip.m_startTime = 1;
        // Half of Long.MAX_VALUE lies far in the future while leaving room to add a start time
        // without overflow.
        vip.m_duration = Long.MAX_VALUE / 2;
        assertTrue(vip.isVip());
        assertEquals(1, vip.getVipStatus());

        // A 1 ms window from time 1 has long ended, giving status 2 and not VIP.
        vip.m_duration = 1;
        assertFalse(YMMagicVoiceMgrApi.isVip());
        assertEquals(2, vip.getVipStatus());
        // Resets the fields so the info returned by getVipInfo is back at the default state of the
        // first check.
        vip.m_startTime = 0;
        vip.m_duration = 0;
    }
}
