package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/** Puts a loaded Vungle MREC into the native slot; on failure the native waterfall goes on after Vungle (7). */
public class VungleMrecListener implements LoadAdCallback {
    private final String placementId;
    private final int index;
    private final LinearLayout view;

    public VungleMrecListener(String placementId, int index, LinearLayout view) {
        this.placementId = placementId;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onAdLoad(String id) {
        AdContextUtils.placeAd(view, Vungle.getBanner(placementId, AdConfig.AdSize.MREC));
    }

    @Override
    public void onError(String id, Throwable error) {
        AdConfigLoader.loadNextNative(7, view, index);
    }
}
