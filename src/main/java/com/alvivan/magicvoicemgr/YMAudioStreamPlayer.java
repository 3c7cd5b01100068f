/*
 * Plays the voice changer's output as it comes: takes 640-byte chunks from YMMagicVoiceBridge on
 * its own thread and writes them to a 16 kHz mono 16-bit streaming AudioTrack.
 */
package com.alvivan.magicvoicemgr;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class YMAudioStreamPlayer {
    private static final int SAMPLE_RATE = 16000;
    /**
     * 640 bytes is 20 ms of 16 kHz mono 16-bit audio, the same chunk size as the recorder's.
     */
    private static final int CHUNK = 640;

    private static AudioTrack mTrack;
    private static Thread mThread;
    /**
     * Volatile because the playing thread polls it to know when to stop.
     */
    private static volatile boolean mStarted;

    public static void initPlayer() {
        if (mTrack != null) {
            return;
        }
        // The buffer holds at least four chunks (2,560 bytes), or the device minimum if that is
        // larger.
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, CHUNK * 4), AudioTrack.MODE_STREAM);
    }

    public static boolean startPlayer() {
        if (mStarted) {
            return true;
        }
        if (mTrack == null || mTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            return false;
        }
        mTrack.play();
        // Set before the thread starts, so its loop condition already holds.
        mStarted = true;
        mThread = new Thread(YMAudioStreamPlayer::playLoop, "YMAudioStreamPlayer");
        mThread.start();
        return true;
    }

    public static void stopPlayer() {
        if (!mStarted) {
            return;
        }
        // The loop sees the cleared flag after its current write or 5 ms sleep. The track is
        // stopped and released only after the join, so no write reaches a released track.
        mStarted = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mTrack.stop();
        mTrack.release();
        mTrack = null;
    }

    private static void playLoop() {
        byte[] buff = new byte[CHUNK];
        YMMagicVoiceBridge bridge = YMMagicVoiceBridge.getInstance();
        while (mStarted) {
            // A chunk is taken only when the bridge reports cached data; otherwise the thread
            // sleeps 5 ms instead of spinning.
            if (bridge.cacheLenth() > 0) {
                bridge.getAudioBuff(buff);
                mTrack.write(buff, 0, CHUNK);
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop at once and leaves mStarted unchanged.
                    return;
                }
            }
        }
    }
}
