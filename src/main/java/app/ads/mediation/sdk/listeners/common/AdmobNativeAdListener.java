/*
 * Renders each loaded Admob NativeAd as headline over body text via AdSlot.placeText. It has no
 * network number, so failures are left to a separate AdSlot listener.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    private final LinearLayout container;

    public AdmobNativeAdListener(LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        AdSlot.placeText(container, ad.getHeadline(), ad.getBody());
    }
}
