// Stand-in for the Vungle SDK: loads answer at once (loaded for a non-empty placement id, failed for an
// empty one) and playing an ad starts and ends it.
package com.vungle.warren;

import android.content.Context;

public class Vungle {
    private static Context appContext;

    public static void init(String appId, Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (placementId.isEmpty()) {
            callback.onError(placementId, new IllegalArgumentException("empty placement id"));
        } else {
            callback.onAdLoad(placementId);
        }
    }

    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        loadAd(placementId, callback);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size) {
        return new VungleBanner(appContext);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId);
    }
}
