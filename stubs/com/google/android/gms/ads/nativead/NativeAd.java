// Stand-in for Google Mobile Ads (AdMob).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /**
     * This is fixed text here; the real ad returns the loaded headline.
     */
    public String getHeadline() {
        return "AdMob ad";
    }

    public String getBody() {
        return "Native ad text";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
