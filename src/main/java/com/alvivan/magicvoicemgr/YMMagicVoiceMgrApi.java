/*
 * The voice manager's facade: sets an effect on the changer from the settings the engine holds for
 * its id, keeps the VIP period that the engine fills in, and reports actions and detections.
 */
package com.alvivan.magicvoicemgr;

import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

public class YMMagicVoiceMgrApi {
    private static final YMMagicVoiceVipInfo vipInfo = new YMMagicVoiceVipInfo();

    /** 0, the changer's error mapped, or -10005 for an effect the engine doesn't know. */
    public static int setMagicVoiceInfo(int effectId) {
        String info = YMMVNativeEngine.getMagicVoiceInfo(effectId);
        if (info == null || info.isEmpty()) {
            return YMMagicVoicePreviewMgr.covertEngineErrorCode(AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_INVALID_PARAM);
        }
        return YMMagicVoicePreviewMgr.covertEngineErrorCode(AlviVanMagicVoiceChanger.setMagicVoiceInfo(info));
    }

    /** The engine fills its fields (times in milliseconds) as the account's VIP state arrives. */
    public static YMMagicVoiceVipInfo getVipInfo() {
        return vipInfo;
    }

    /** VIP while the current time is inside the VIP period. */
    public static boolean isVip() {
        long now = System.currentTimeMillis();
        return vipInfo.m_startTime <= now && now < vipInfo.getVipEndTime();
    }

    public static void reportAction(int action, int effectId, int err, String extra) {
        YMMVNativeEngine.reportAction(action, effectId, err, extra);
    }

    public static void reportAudioDetect(int type, int setGender, int detectGender, int pitchLevel, double avgPitch) {
        YMMVNativeEngine.reportAudioDetect(type, setGender, detectGender, pitchLevel, avgPitch);
    }
}
