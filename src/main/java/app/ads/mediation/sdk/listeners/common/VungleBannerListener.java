package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/** Puts a loaded Vungle banner into the container; on failure the banner waterfall goes on after Vungle (7). */
public class VungleBannerListener implements LoadAdCallback {
    private final int index;
    private final String placementId;
    private final LinearLayout view;

    public VungleBannerListener(int index, String placementId, LinearLayout view) {
        this.index = index;
        this.placementId = placementId;
        this.view = view;
    }

    @Override
    public void onAdLoad(String id) {
        AdContextUtils.placeAd(view, Vungle.getBanner(placementId, AdConfig.AdSize.BANNER));
    }

    @Override
    public void onError(String id, Throwable error) {
        AdConfigLoader.loadNextBanner(7, view, index);
    }
}
