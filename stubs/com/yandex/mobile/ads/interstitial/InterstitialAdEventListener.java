// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    default void onAdShown() {
    }

    void onAdDismissed();
}
