package com.lorvera.rhsdk.recreate.bean;

import java.util.List;

/**
 * The providers' accounts bound to a user, as the server lists them.
 */
public class ThirdInfos {
    private List<ThirdInfo> thirdInfos;

    public static class ThirdInfo {
        private String openId;
        private String thirdUserName;
        private String thirdUserNick;
    }
}
