// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.nativeads;

public class NativeAd {
    public String getTitle() {
        return "Yandex ad";
    }

    public String getBody() {
        return "Native ad text";
    }
}
