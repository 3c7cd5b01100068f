/*
 * Records the microphone as 16 kHz mono 16-bit PCM on its own thread and hands each 20 ms chunk
 * to the data callback, or, with none set, to the voice changer through YMMagicVoiceBridge.
 */
package com.alvivan.magicvoicemgr;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Arrays;

public class YMAudioRecorder {
    public interface IYMAudioRecordeCallback {
        void OnAudioRecorderRefresh(byte[] pcm, int size, int sampleRate, int channels);
    }

    private static final String TAG = "ALVIVAN";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 640 bytes is 20 ms at 16,000 samples/s, mono, 2 bytes per sample: 16,000 × 2 × 0.02 = 640.
     */
    private static final int CHUNK = 640;

    /**
     * The reading thread copies this into a local once per chunk, so a callback set or cleared
     * mid-recording takes effect from the next chunk.
     */
    private static volatile IYMAudioRecordeCallback mCallback;
    private static AudioRecord mRecord;
    private static Thread mThread;
    /**
     * Volatile because the reading thread polls it to know when to stop.
     */
    private static volatile boolean mStarted;

    public static void setAudioDataCallback(IYMAudioRecordeCallback callback) {
        mCallback = callback;
    }

    public static boolean isRecorderStarted() {
        return mStarted;
    }

    public static void initRecorder(Context ctx) {
        // Only the first call builds the recorder; once stopRecorder has released it, the next
        // call builds a new one.
        if (mRecord != null) {
            return;
        }
        // The buffer holds at least four chunks (2,560 bytes), or more if the device's minimum is
        // larger.
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, CHUNK * 4));
    }

    public static boolean startRecorder() {
        if (mStarted) {
            return true;
        }
        // An AudioRecord the platform could not set up, for example without the microphone
        // permission, reports a state other than STATE_INITIALIZED.
        if (mRecord == null || mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "recorder not initialised");
            return false;
        }
        mRecord.startRecording();
        // Set before the thread starts, so its loop condition already holds.
        mStarted = true;
        mThread = new Thread(YMAudioRecorder::readLoop, "YMAudioRecorder");
        mThread.start();
        return true;
    }

    /** Waits for the reading thread, so no chunk is handed on after this returns. */
    public static void stopRecorder() {
        if (!mStarted) {
            return;
        }
        // Clearing the flag ends readLoop after its current read. Only after the join is the
        // record stopped, released and nulled, so the loop never touches a released AudioRecord.
        mStarted = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mRecord.stop();
        mRecord.release();
        mRecord = null;
    }

    private static void readLoop() {
        byte[] buff = new byte[CHUNK];
        while (mStarted) {
            int n = mRecord.read(buff, 0, CHUNK);
            // A zero or negative count, which is an error code, is skipped and the read is retried
            // while recording lasts.
            if (n <= 0) {
                continue;
            }
            // Each chunk is a fresh array of exactly n bytes, so receivers may keep it while buff
            // is reused.
            byte[] pcm = Arrays.copyOf(buff, n);
            IYMAudioRecordeCallback cb = mCallback;
            if (cb != null) {
                cb.OnAudioRecorderRefresh(pcm, n, SAMPLE_RATE, 1);
            } else {
                YMMagicVoiceBridge.getInstance().inputAudioBuff(pcm);
            }
        }
    }
}
