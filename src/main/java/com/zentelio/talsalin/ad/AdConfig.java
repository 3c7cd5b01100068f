/*
 * One ad platform's settings: its app id, the class of its plug-in service and, by position, the
 * ad unit shown there.
 */
package com.zentelio.talsalin.ad;

import android.util.SparseArray;

import com.zentelio.talsalin.ad.internal.AdActionWorker;

public class AdConfig {
    private String appId;
    private int platformId;
    private String serviceClassName;
    private final SparseArray<ChannelId> channels = new SparseArray<>();

    public AdConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdConfig setPlatformId(int platformId) {
        this.platformId = platformId;
        return this;
    }

    public AdConfig setServiceClassName(String serviceClassName) {
        this.serviceClassName = serviceClassName;
        return this;
    }

    public AdConfig setChannel(int positionId, ChannelId channelId) {
        channels.put(positionId, channelId);
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public ChannelId getChannel(int positionId) {
        return channels.get(positionId);
    }

    /**
     * An ad unit: its id at the ad network and its kind.
     */
    public static class ChannelId {
        private final String channelId;
        private final AdActionWorker.IAdType adType;

        public ChannelId(String channelId, AdActionWorker.IAdType adType) {
            this.channelId = channelId;
            this.adType = adType;
        }

        public String getChannelId() {
            return channelId;
        }

        public AdActionWorker.IAdType getAdType() {
            return adType;
        }
    }
}
