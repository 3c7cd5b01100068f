/*
 * Connects the AlviVanMagicVoiceChanger held by YMMagicVoicePreviewMgr to callers that push and pull
 * raw PCM. inputAudioBuff feeds 16-bit samples into the changer. A background thread, created with
 * the singleton, drains processed output in 640-byte chunks into a bounded queue, and getAudioBuff
 * copies the next chunk out. Both input and draining happen only while the changer reports the
 * started state.
 */
package com.alvivan.magicvoicemgr;

import android.util.Log;

import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class YMMagicVoiceBridge {

    private static final boolean DEBUG = false;

    private static Thread mRecorderCopyThread;

    private static YMMagicVoiceBridge mInstance;

    /**
     * Holds at most 120 chunks; when it is full, put blocks the copy thread until a reader takes
     * one.
     */
    private static ArrayBlockingQueue<byte[]> audioBufferQueue = new ArrayBlockingQueue<>(120);
    FileOutputStream fos = null;
    private static String AudioName;


    private static class AudioBufferCopyRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // 640 bytes is 320 16-bit samples, the count passed to getSamples.
                final int AudioCopySize = 640;

                byte[] buff = new byte[AudioCopySize];

                byte[] bufferCopy;

                // An interrupt ends the loop either here or through an InterruptedException from
                // sleep or put, which the outer catch logs.
                while (!Thread.interrupted()) {
                    if (YMMagicVoicePreviewMgr.mMagicVoiceChanger.getState() == AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_STATE_STARTED) {
                        if (YMMagicVoicePreviewMgr.mMagicVoiceChanger.numSamples() >= AudioCopySize / 2) {
                            try {
                                YMMagicVoicePreviewMgr.mMagicVoiceChanger.getSamples(buff, AudioCopySize / 2);
                                bufferCopy = new byte[AudioCopySize];
                                System.arraycopy(buff, 0, bufferCopy, 0, AudioCopySize);
                                audioBufferQueue.put(bufferCopy);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A 1 ms sleep polls for output while the changer runs; the 20 ms
                            // sleep applies while it is in any other state.
                            Thread.sleep(1);
                        }
                    } else {
                        Thread.sleep(20);
                    }
                }
            } catch (Exception e) {
                Log.e("Changer", "Recorder Copy thread exit!");
            }

        }
    }

    /**
     * Creating the singleton starts the copy thread, which dereferences the preview manager's
     * changer, so that changer must exist before getInstance is first called.
     */
    private YMMagicVoiceBridge() {
        mRecorderCopyThread = new Thread(new AudioBufferCopyRunnable());
        mRecorderCopyThread.start();
    }

    public static synchronized YMMagicVoiceBridge getInstance() {
        if (mInstance == null) {
            mInstance = new YMMagicVoiceBridge();
        }
        return mInstance;
    }

    public int cacheLenth() {
        return audioBufferQueue.size();
    }

    public void inputAudioBuff(byte[] buff) {

        try {
            if (YMMagicVoicePreviewMgr.mMagicVoiceChanger.getState() == AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_STATE_STARTED) {
                // Halving the byte length gives the number of 16-bit samples.
                YMMagicVoicePreviewMgr.mMagicVoiceChanger.putSamples(buff, buff.length / 2, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAudioBuff(byte[] buff) {
        try {
            // An empty queue returns at once and leaves buff unchanged. Otherwise buff must hold
            // at least 640 bytes to take a chunk.
            if (audioBufferQueue.size() > 0) {

                byte[] chunk = audioBufferQueue.take();

                if (chunk != null) {
                    System.arraycopy(chunk, 0, buff, 0, chunk.length);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops queued output; the copy thread keeps running.
     */
    public void clear() {
        audioBufferQueue.clear();
    }
}
