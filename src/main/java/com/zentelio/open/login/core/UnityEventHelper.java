/*
 * Builds the event CallInfos that the SDK sends to the game unasked (logout from the channel,
 * push notices, screenshots, the anti-addiction kick, tracking points). Each event names its fun
 * and, once init has run, carries the init request's reqId, so the game can tell its events from
 * the answers to its own requests.
 */
package com.zentelio.open.login.core;

import com.zentelio.open.login.module.CallInfo;

public class UnityEventHelper {
    public static final String EVENT_CHANNEL_LOGOUT = "kMNWChannelLogout";
    public static final String EVENT_RECEIVE_NOTIFY = "kMNWReceiveNotify";
    public static final String EVENT_NOTIFY_CLICK = "kMNWNotifyClick";
    public static final String EVENT_SCREEN_SHOT_INFO = "kMNWScreenShotInfo";
    public static final String EVENT_SCREEN_SHOT = "kMNWScreenShot";
    public static final String EVENT_ADDICTION_KICK = "kMNWAddictionKick";
    public static final String EVENT_BP = "kMNWBpEvent";

    /**
     * The init request, whose reqId the events carry; null until init has run.
     */
    private static volatile CallInfo.Request cacheGON;

    public static void setCacheGON(CallInfo initInfo) {
        if (initInfo != null) {
            cacheGON = initInfo.getRequest();
        }
    }

    public static CallInfo deriveChannelLogoutInfo() {
        return derive(EVENT_CHANNEL_LOGOUT, "");
    }

    public static CallInfo deriveReceiveNotifyEvent() {
        return derive(EVENT_RECEIVE_NOTIFY, "");
    }

    public static CallInfo deriveNotifyClickEvent() {
        return derive(EVENT_NOTIFY_CLICK, "");
    }

    public static CallInfo deriveScreenShotInfo() {
        return derive(EVENT_SCREEN_SHOT_INFO, "");
    }

    public static CallInfo deriveScreenShotEvent() {
        return derive(EVENT_SCREEN_SHOT, "");
    }

    public static CallInfo deriveAddictionKickEvent() {
        return derive(EVENT_ADDICTION_KICK, "");
    }

    /**
     * A tracking point: sent to the game at once, code 0 with the point's name as the result.
     */
    public static CallInfo deriveBpEvent(String name) {
        CallInfo callInfo = derive(EVENT_BP, name);
        MNWSDKService.getInstance().doWrapResponse(callInfo, 0, "", name);
        return callInfo;
    }

    private static CallInfo derive(String fun, String param) {
        CallInfo.Request request = new CallInfo.Request();
        CallInfo.Request init = cacheGON;
        request.setReqId(init != null ? init.getReqId() : System.currentTimeMillis());
        request.setFun(fun);
        request.setParam(param);
        CallInfo callInfo = new CallInfo();
        callInfo.setRequest(request);
        return callInfo;
    }
}
