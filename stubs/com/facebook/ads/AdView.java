// Stand-in for Facebook Audience Network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Ad<AdListener> ad;

    /**
     * The size argument is ignored here, unlike the real view, which sizes itself by it.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        ad = new Ad<>(placementId);
    }

    public Ad<AdListener> buildLoadAdConfig() {
        return ad;
    }

    public void loadAd(Ad<AdListener> config) {
        ad.loadAd(config);
    }
}
