/*
 * Stand-in for the native engine behind com.alvivan.magicvoicemgr.YMMVNativeEngine: records what
 * the voice manager tells the game; every effect id the game offers has the plain settings
 * {"effectId":id}.
 */
package standin;

import com.alvivan.magicvoicemgr.YMMVNativeEngine;
import com.alvivan.voiceengine.AlviVanMagicVoiceAudioType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YMMVNativeEngine.class)
public class ShadowYMMVNativeEngine {
    @Implementation
    protected static void sendCbEvent(int event, int err, String param1, int param2, String param3) {
        Engine.record("sendCbEvent", event, err, param1, param2, param3);
    }

    @Implementation
    protected static void onDownloadProgress(int reqId, int percent) {
        Engine.record("onDownloadProgress", reqId, percent);
    }

    @Implementation
    protected static void onAudioTypeDetected(int err, AlviVanMagicVoiceAudioType type) {
        Engine.record("onAudioTypeDetected", err, type.m_gender, type.m_pitchLevel, type.m_setGender,
                type.m_detectGender, type.m_avgPitch);
    }

    @Implementation
    protected static String getMagicVoiceInfo(int effectId) {
        Engine.record("getMagicVoiceInfo", effectId);
        return "{\"effectId\":" + effectId + "}";
    }

    @Implementation
    protected static void reportAction(int action, int effectId, int err, String extra) {
        Engine.record("reportAction", action, effectId, err, extra);
    }

    @Implementation
    protected static void reportAudioDetect(int type, int setGender, int detectGender, int pitchLevel, double avgPitch) {
        Engine.record("reportAudioDetect", type, setGender, detectGender, pitchLevel, avgPitch);
    }
}
