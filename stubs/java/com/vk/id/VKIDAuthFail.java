/*
 * Stand-in for VK ID 1.x's VKIDAuthFail (com.vk.id:vkid): why an authorization failed.
 */
package com.vk.id;

public class VKIDAuthFail {
    private final String description;

    public VKIDAuthFail(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
