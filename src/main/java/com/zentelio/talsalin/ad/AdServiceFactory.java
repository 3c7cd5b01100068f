/*
 * Holds each ad platform's config and its plug-in service, made by reflection from the class
 * name in the config, and sends load and show requests to it.
 */
package com.zentelio.talsalin.ad;

import android.app.Activity;

import com.zentelio.talsalin.ad.internal.AdApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServiceFactory {
    public static final int ERROR_NOT_READY = -1;

    private static final AdServiceFactory INSTANCE = new AdServiceFactory();
    private final Map<Integer, AdConfig> configs = new ConcurrentHashMap<>();
    private final Map<Integer, AdPluginService> services = new ConcurrentHashMap<>();

    public static AdServiceFactory getInstance() {
        return INSTANCE;
    }

    public void registerConfig(AdConfig config) {
        configs.put(config.getPlatformId(), config);
    }

    /**
     * Makes the platform's plug-in service from its registered config and starts it.
     */
    public void initImpl(Activity activity, int platformId, boolean debug) throws ReflectiveOperationException {
        AdConfig config = configs.get(platformId);
        if (config == null) {
            throw new IllegalStateException("no ad config for platform " + platformId);
        }
        AdPluginService service = Class.forName(config.getServiceClassName())
                .asSubclass(AdPluginService.class).getDeclaredConstructor().newInstance();
        service.init(activity, config.getAppId(), debug);
        services.put(platformId, service);
    }

    /**
     * Answers success once the position's ad is loaded, loading it when needed.
     */
    public void isReadyImpl(Activity activity, int platformId, int positionId, AdApi.MiniAdLoadListener listener) {
        AdPluginService service = services.get(platformId);
        AdConfig.ChannelId channel = channel(platformId, positionId);
        if (service == null || channel == null) {
            listener.loadAdFair(ERROR_NOT_READY, "ad platform " + platformId + " position " + positionId + " not set up");
            return;
        }
        service.load(activity, channel, listener);
    }

    public void showAdImpl(Activity activity, int platformId, int positionId, AdApi.MiniAdShowListener listener) {
        AdPluginService service = services.get(platformId);
        AdConfig.ChannelId channel = channel(platformId, positionId);
        if (service == null || channel == null) {
            listener.adShowFailed(ERROR_NOT_READY, "ad platform " + platformId + " position " + positionId + " not set up");
            return;
        }
        service.show(activity, channel, listener);
    }

    /**
     * Hands the personalised-ads choice to every started plug-in service.
     */
    public void updateUserPersonalize(boolean personalize) {
        for (AdPluginService service : services.values()) {
            service.setUserPersonalize(personalize);
        }
    }

    private AdConfig.ChannelId channel(int platformId, int positionId) {
        AdConfig config = configs.get(platformId);
        return config == null ? null : config.getChannel(positionId);
    }

    /**
     * What an ad network's plug-in offers; it has a public no-argument constructor.
     */
    public interface AdPluginService {
        void init(Activity activity, String appId, boolean debug);

        /**
         * Loads the unit's ad unless one is loaded, then answers the listener.
         */
        void load(Activity activity, AdConfig.ChannelId channel, AdApi.MiniAdLoadListener listener);

        /**
         * Shows the loaded ad; reports the reward, then the close, or the failure.
         */
        void show(Activity activity, AdConfig.ChannelId channel, AdApi.MiniAdShowListener listener);

        void setUserPersonalize(boolean personalize);
    }
}
