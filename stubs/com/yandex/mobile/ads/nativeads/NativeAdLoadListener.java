// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdLoadListener {
    void onAdLoaded(NativeAd ad);

    void onAdFailedToLoad();
}
