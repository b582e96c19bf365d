/*
 * On load, the placement id and size given at construction fetch the banner view from
 * Vungle.getBanner; the id passed to onAdLoad is not used. Vungle is 7, the last network, so any
 * failure makes next() return 0 and the container is hidden, whichever loadNext method failed()
 * picks.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/** Puts a loaded Vungle banner into the container; on failure the banner waterfall goes on after Vungle (7). */
public class VungleBannerListener extends AdSlot implements LoadAdCallback {
    private final String placementId;
    private final AdConfig.AdSize size;

    public VungleBannerListener(int index, String placementId, LinearLayout view) {
        this(index, placementId, view, AdConfig.AdSize.BANNER);
    }

    protected VungleBannerListener(int index, String placementId, LinearLayout view, AdConfig.AdSize size) {
        super(7, view, index);
        this.placementId = placementId;
        this.size = size;
    }

    @Override
    public void onAdLoad(String id) {
        AdContextUtils.placeAd(container, Vungle.getBanner(placementId, size));
    }

    @Override
    public void onError(String id, Throwable error) {
        failed();
    }
}
