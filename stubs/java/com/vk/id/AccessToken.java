/*
 * Stand-in for VK ID 1.x's AccessToken (com.vk.id:vkid): the token, its user and its expiry.
 */
package com.vk.id;

public class AccessToken {
    private final String token;
    private final long userID;
    private final long expireTime;
    private final VKIDUser userData;

    public AccessToken(String token, long userID, long expireTime, VKIDUser userData) {
        this.token = token;
        this.userID = userID;
        this.expireTime = expireTime;
        this.userData = userData;
    }

    public String getToken() {
        return token;
    }

    public long getUserID() {
        return userID;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public VKIDUser getUserData() {
        return userData;
    }
}
