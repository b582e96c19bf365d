// Stand-in for Google Mobile Ads (AdMob): loadAd calls back at once; the builder is the loader.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    String adUnitId;
    NativeAd.OnNativeAdLoadedListener nativeListener;
    AdListener adListener;

    public void loadAd(AdRequest request) {
        if (adUnitId.isEmpty()) {
            // No error is passed here; the real onAdFailedToLoad receives a LoadAdError.
            adListener.onAdFailedToLoad();
        } else {
            // A fixed-text NativeAd is passed here; the real loader builds it from the server
            // response.
            nativeListener.onNativeAdLoaded(new NativeAd());
        }
    }

    public static class Builder extends AdLoader {
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return this;
        }
    }
}
