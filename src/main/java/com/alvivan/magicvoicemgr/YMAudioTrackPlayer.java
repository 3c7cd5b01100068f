/*
 * Plays PCM from AlviVanMagicVoiceChanger through a single streaming AudioTrack. prepare opens the
 * source with the native player and builds a mono 16-bit track at the source's sample rate. play
 * starts a worker thread that pulls bytes into a shared 20 KB buffer and writes them to the track.
 * The worker ends when the source returns no data or when stop or pause raise the exit flag.
 * playState moves through 1 (prepared or stopped), 2 (playing), 3 (paused) and 4 (finished), and
 * returns to 0 on release; the callback receives 4 when data runs out and 5 on release. prepare
 * must succeed before play, pause or stop do anything.
 */
package com.alvivan.magicvoicemgr;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

/**
 * 音频播放类
 */
public class YMAudioTrackPlayer {

    private static final String TAG = "[YMAudioTrackPlayer]";

    /**
     * Used only by the worker thread: getAudioBuf fills it, and the size it returns bounds how
     * many bytes are written to the track.
     */
    private byte[] mData = new byte[20 * 1024];
    private boolean mBReady = false;
    private PlayAudioThread playAudioThread;
    /**
     * The worker checks this before each read; startThread clears it and stopThread sets it.
     */
    volatile boolean mThreadExitFlag = false;

    private int playState = 0;

    private YMPlayAudioTrackCallback playAudioTrackCallback;
    private AudioTrack audioTrack;

    private YMAudioTrackPlayer() {
    }

    /**
     * InnerHolder creates the instance on first access through class initialisation, so there is
     * one player per process.
     */
    public static YMAudioTrackPlayer getInstance() {
        return InnerHolder.audioTrackPlayer;
    }

    private static class InnerHolder {
        private static final YMAudioTrackPlayer audioTrackPlayer = new YMAudioTrackPlayer();
    }

    public void setYMPlayAudioTrackCallback(YMPlayAudioTrackCallback playAudioTrackCallback) {
        this.playAudioTrackCallback = playAudioTrackCallback;
    }

    /*
     * prepare for play audio
     */
    public boolean prepare(String strPath) {
        // A second prepare returns true and does nothing, so a different path is ignored until
        // release clears mBReady.
        if (mBReady) {
            return true;
        }
        if (createAudioTrack(strPath)) {
            mBReady = true;
            setPlayState(1);
            return true;
        }
        mBReady = false;
        return false;

    }

    /**
     * The worker is stopped first so it no longer touches audioTrack, then the track is freed and
     * the native file closed. The callback fires with 5 even if prepare never succeeded.
     */
    public boolean release() {
        stop();
        releaseAudioTrack();
        mBReady = false;
        setPlayState(0);
        if (playAudioTrackCallback != null) {
            playAudioTrackCallback.onPlayComplete(5);

        }
        return true;
    }

    public boolean play() {
        if (!mBReady) {
            return false;
        }
        // A worker starts only from state 1 (prepared or stopped). In any other state the call
        // returns true without effect.
        if (playState == 1) {
            setPlayState(2);
            startThread();
        }
        return true;
    }

    public boolean pause() {
        if (!mBReady) {
            return false;
        }
        if (playState == 2) {
            setPlayState(3);
            stopThread();
        }
        return true;
    }

    /**
     * Returns to state 1 and joins the worker, but keeps the track, so a following play starts a
     * new worker on the same track.
     */
    public boolean stop() {
        if (!mBReady) {
            return false;
        }
        setPlayState(1);
        stopThread();

        return true;
    }

    public int getAudioSessionId() {
        return audioTrack == null ? -1 : audioTrack.getAudioSessionId();
    }

    private void startThread() {
        // An existing worker is kept, so repeated play calls never create a second thread.
        if (playAudioThread == null) {
            mThreadExitFlag = false;
            playAudioThread = new PlayAudioThread();
            playAudioThread.start();
        }
    }

    private void stopThread() {


        if (null != playAudioThread) {
            Log.d(TAG, "PlayAudioThread join start");
            // The flag ends the loop at its next check. interrupt and the 5-second join wait for
            // that, and the reference is then dropped whether or not the thread has finished.
            mThreadExitFlag = true;
            try {
                playAudioThread.interrupt();
                playAudioThread.join(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            playAudioThread = null;
            Log.d(TAG, "PlayAudioThread join success");
        }
    }


    class PlayAudioThread extends Thread {

        /**
         * Runs on the worker: it starts the track, then loops read-write. A non-positive size or a
         * write exception ends playback through onPlayComplete, and the track is stopped only
         * after the loop exits.
         */
        @Override
        public void run() {

            audioTrack.play();
            int size = 0;
            while (true) {

                if (mThreadExitFlag) {
                    Log.d(TAG, "mThreadExitFlag break");
                    break;
                }
                // Returns the number of valid bytes placed in mData; 0 or less means the source
                // has no more data.
                size = AlviVanMagicVoiceChanger.getAudioBuf(mData);
                Log.d(TAG, "Give Me Size >>>>>>" + size);

                if (size > 0) {
                    try {
                        audioTrack.write(mData, 0, size);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onPlayComplete();
                        break;

                    }
                } else {
                    Log.d(TAG, "break Thread");
                    onPlayComplete();
                    break;
                }
            }

            audioTrack.stop();
            Log.d(TAG, "PlayAudioThread" + "    complete....");
        }
    }

    private void releaseAudioTrack() {
        if (null != audioTrack) {

            // stop is called only while the track is still playing. release then frees the track,
            // and the native file is closed afterwards.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
            }
            audioTrack.release();
            audioTrack = null;

            AlviVanMagicVoiceChanger.closeAudioFile();
        }
    }

    private synchronized void setPlayState(int val) {
        playState = val;
    }

    private boolean createAudioTrack(String audioPath) {
        // A non-zero return is logged and aborts preparation before any track is built.
        int errcode = AlviVanMagicVoiceChanger.initAudioPlayer(audioPath, 0);
        if (errcode != 0) {
            Log.e(TAG, "AudioTrackPlayer initAudioPlayer fail>>>>>code>>>"
                    + errcode);
            return false;
        }
        int sampleRate = AlviVanMagicVoiceChanger.getAudioSamplerate();
        if (sampleRate <= 0) {
            Log.e(TAG, "AudioTrackPlayer getAudioSampleRate fail>>>>>code>>>"
                    + sampleRate);
            return false;
        }

        int bufferLen = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {

            /**
             * 创建对象可能会失败
             */
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferLen,
                    AudioTrack.MODE_STREAM);
        } catch (Throwable e) {
            // Any throwable from the constructor releases a partly built track and closes the
            // native file, so a failed prepare leaves nothing open.
            e.printStackTrace();
            Log.e(TAG, "AudioTrackPlayer initialize fail !");
            if (this.audioTrack != null) {
                this.audioTrack.release();
                this.audioTrack = null;
            }
            AlviVanMagicVoiceChanger.closeAudioFile();
            return false;
        }
        // A constructor that does not throw can still produce an uninitialised track, which is
        // released and cleaned up the same way.
        if (this.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            Log.e(TAG, "AudioTrackPlayer initialize fail !");
            this.audioTrack.release();
            this.audioTrack = null;

            AlviVanMagicVoiceChanger.closeAudioFile();
            return false;

        }
        return true;
    }

    /**
     * Called from the worker thread, so the callback runs there and not on the caller's thread.
     * Because the native file is closed here, later plays get no data until release and prepare
     * open the source again.
     */
    public void onPlayComplete() {
        AlviVanMagicVoiceChanger.closeAudioFile();
        setPlayState(4);

        if (playAudioTrackCallback != null) {
            playAudioTrackCallback.onPlayComplete(4);
        }
    }
}
