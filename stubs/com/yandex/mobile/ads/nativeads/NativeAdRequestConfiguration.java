// Stand-in for Yandex Mobile Ads: the builder is its own result.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {
    String adUnitId;

    public static class Builder extends NativeAdRequestConfiguration {
        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return this;
        }
    }
}
