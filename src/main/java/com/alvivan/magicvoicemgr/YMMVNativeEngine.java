/*
 * The voice manager's calls into the native engine (libalvivan_voice_engine), which keeps the
 * effect list and passes events on to the game.
 */
package com.alvivan.magicvoicemgr;

import com.alvivan.voiceengine.AlviVanMagicVoiceAudioType;

public class YMMVNativeEngine {
    public static native void sendCbEvent(int event, int err, String param1, int param2, String param3);

    public static native void onDownloadProgress(int reqId, int percent);

    public static native void onAudioTypeDetected(int err, AlviVanMagicVoiceAudioType audioType);

    /** The changer's settings (JSON) of an effect, or null for an unknown effect. */
    public static native String getMagicVoiceInfo(int effectId);

    public static native void reportAction(int action, int effectId, int err, String extra);

    public static native void reportAudioDetect(int type, int setGender, int detectGender, int pitchLevel, double avgPitch);
}
