/*
 * Hands the voice manager's events and the detected audio type to the game through the engine.
 */
package com.alvivan.magicvoicemgr;

import com.alvivan.voiceengine.AlviVanMagicVoiceAudioType;

public class YMMagicVoiceMgrCallback {
    public static void onEvent(int event, int err, String param1, int param2, String param3) {
        YMMVNativeEngine.sendCbEvent(event, err, param1, param2, param3);
    }

    public static void onAudioTypeDetected(int err, AlviVanMagicVoiceAudioType audioType) {
        YMMVNativeEngine.onAudioTypeDetected(err, audioType);
    }
}
