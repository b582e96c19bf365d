package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

import com.vungle.warren.AdConfig;

/** Puts a loaded Vungle MREC into the native slot; on failure the native waterfall goes on after Vungle (7). */
public class VungleMrecListener extends VungleBannerListener implements NativeSlot {
    public VungleMrecListener(String placementId, int index, LinearLayout view) {
        super(index, placementId, view, AdConfig.AdSize.MREC);
    }
}
