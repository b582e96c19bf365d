// Stand-in for Yandex Mobile Ads: loadAd calls back at once, loaded for a non-empty id, failed otherwise.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        if (configuration.adUnitId.isEmpty()) {
            listener.onAdFailedToLoad();
        } else {
            listener.onAdLoaded(new NativeAd());
        }
    }
}
