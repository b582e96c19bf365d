// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.banner;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
