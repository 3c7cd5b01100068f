/*
 * Records microphone audio after a permission check and keeps the most recent ten seconds of 16
 * kHz 16-bit samples in a static buffer. On stop, a new thread passes a copy of that buffer to
 * AlviVanMagicVoiceChanger.getAudioType with the configured gender. init must run first because it
 * allocates the buffer. startAudioDetect only requests permission; recording begins in
 * onRecordPermission. Results go to YMMagicVoiceMgrCallback and are reported through
 * YMMagicVoiceMgrApi.
 */
package com.alvivan.magicvoicemgr;

import android.content.Context;
import android.util.Log;

import com.alvivan.voiceengine.AlviVanMagicVoiceAudioType;
import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

import java.util.Arrays;

public class YMMagicVoiceAudioDetector implements YMAudioMgr.RecordPermissionInterface,
        YMAudioRecorder.IYMAudioRecordeCallback {
    private final static String TAG = "ALVIVAN";
    public static Context m_env = null;

    public static AlviVanMagicVoiceChanger mMagicVoiceChanger = null;
    private static YMMagicVoiceAudioDetector mInstance;

    /**
     * Static so that GetAudioTypeRunnable, a static nested class, can copy it when recording
     * stops.
     */
    private static byte[] mBuffer = null;
    private static int mBufferSize = 0;


    private boolean started = false;

    private int mMaxBuffLen = 0;
    private int mMaxTime = 10;
    private static int m_genderType = 0;

    public static YMMagicVoiceAudioDetector getInstance() {
        if (mInstance == null) {
            mInstance = new YMMagicVoiceAudioDetector();
        }

        return mInstance;
    }

    public void init(Context ctx) {
        m_env = ctx;
        YMAudioMgr.init(ctx, this);
        AlviVanMagicVoiceChanger.init(ctx);
        mMagicVoiceChanger = new AlviVanMagicVoiceChanger();
        // Ten seconds times 16000 samples per second times 2 bytes per sample gives 320000 bytes.
        mMaxBuffLen = mMaxTime * 16000 * 2;
        mBuffer = new byte[mMaxBuffLen];
    }

    /**
     * Out-of-range values fall back to 0, so only 0, 1 and 2 reach the analyser.
     */
    public static void setGender(int gender) {
        if (gender < 0 || gender > 2) {
            m_genderType = 0;
        } else {
            m_genderType = gender;
        }
    }

    public int startAudioDetect(Context ctx) {
        if (YMAudioRecorder.isRecorderStarted()) {
            return -10402;
        }

        YMAudioMgr.init(ctx, this);
        YMAudioRecorder.setAudioDataCallback(this);
        // Returns 0 at once; whether recording starts is reported later through onRecordPermission
        // and event 102.
        YMAudioMgr.startRequestPermissionForApi23();

        return 0;
    }

    public int stopAudioDetect() {
        if (!started) {
            return 0;
        }
        // The recorder is stopped and its callback detached before the analysis runnable copies
        // mBuffer, so no new data changes it while it is copied.
        started = false;
        YMAudioRecorder.stopRecorder();
        YMAudioMgr.restoreOldMode();

        YMAudioRecorder.setAudioDataCallback(null);
        new Thread(new GetAudioTypeRunnable()).start();
        return 0;
    }

    @Override
    public void onRecordPermission(boolean isPermissionOk) {
        if (!isPermissionOk) {
            Log.e(TAG, "AudioDetect onRecordPermission not got record permission, dont start record");
            YMMagicVoiceMgrCallback.onEvent(102, -10403,
                    "", 0, "");
            return;
        } else {
            YMMagicVoiceMgrCallback.onEvent(102, 0,
                    "", 0, "");
        }

        // Prevents a second permission result from restarting a recording that is already running.
        if (started) {
            return;
        }
        started = true;


        clearBuff();
        YMAudioMgr.setVoiceModeAlviVanCoutum();
        YMAudioMgr.initAudioSettings(true);

        YMAudioRecorder.initRecorder(m_env);
        YMAudioRecorder.startRecorder();
    }

    private static class GetAudioTypeRunnable implements Runnable {
        // Copied when the runnable is made, so a recording started again can't change it.
        private final byte[] buffer = Arrays.copyOf(mBuffer, mBufferSize);

        @Override
        public void run() {
            // Half the byte count is the number of 16-bit samples.
            AlviVanMagicVoiceAudioType audioType = AlviVanMagicVoiceChanger.getAudioType(buffer, buffer.length / 2, 16000, m_genderType);
            int youmeerr = 0;
            // A result with both gender and pitch level 0 is treated as no voice found and is
            // delivered with an error code.
            if (audioType.m_gender == 0 && audioType.m_pitchLevel == 0) {
                // no voice detected
                youmeerr = -10401;
            }
            YMMagicVoiceMgrCallback.onAudioTypeDetected(youmeerr, audioType);
            YMMagicVoiceMgrApi.reportAudioDetect(1, audioType.m_setGender, audioType.m_detectGender, audioType.m_pitchLevel,audioType.m_avgPitch);
        }
    }

    private static void clearBuff() {
        byte b = 0;
        Arrays.fill(mBuffer, b);
        mBufferSize = 0;
    }

    @Override
    public void OnAudioRecorderRefresh(byte[] pcm, int size, int sampleRate, int channels) {
        // When a new chunk would pass 320000 bytes, the oldest 32000 are dropped. For example,
        // 310000 stored plus a 20000-byte chunk shifts down to 278000 and ends at 298000.
        if (pcm.length + mBufferSize > mMaxBuffLen) {
            //buffer full, drop the oldest tenth of the buffer
            int moveLen = mBuffer.length / 10;
            System.arraycopy(mBuffer, moveLen, mBuffer, 0, mBufferSize - moveLen);
            mBufferSize -= moveLen;
        }


        System.arraycopy(pcm, 0, mBuffer, mBufferSize, pcm.length);
        mBufferSize += pcm.length;

    }

    /**
     * Maps engine results 0 through -11 onto the manager's own codes; any other value becomes
     * -11000.
     */
    public static int covertEngineErrorCode(int ec) {
        switch (ec) {
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_SUCCESS:
                return 0;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_ILLEGAL_SDK:
                return -10007;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_TOKEN_ERROR:
                return -10002;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_INVALID_PARAM:
                return -10005;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_STATE:
                return -10009;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED:
                return -10013;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_EQ_BAND_NOT_FIND:
                return -10012;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_EXPIRED:
                return -10100;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_FILE_PATH:
                return -10301;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_OUT_OF_MEMORY:
                return -10008;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_NETWORK_ERROR:
                return -10011;
            case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_SERVER_INTER_ERROR:
                return -10010;
            default:
                return -11000;
        }
    }


}
