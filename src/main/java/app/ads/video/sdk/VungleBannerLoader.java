package app.ads.video.sdk;

import app.ads.mediation.sdk.listeners.common.VungleBannerListener;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

/** Loads a Vungle banner of the given size; the listener places it or moves the waterfall on. */
public class VungleBannerLoader {
    public static void loadBanner(String placementId, AdConfig.AdSize size, VungleBannerListener listener) {
        Vungle.loadBanner(placementId, size, listener);
    }
}
