// Stand-in for the StartApp SDK.
package com.startapp.sdk.ads.banner;

public interface BannerListener {
    void onReceiveAd();

    void onFailedToReceiveAd();
}
