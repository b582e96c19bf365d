// Stand-in for Google Mobile Ads (AdMob).
package com.google.android.gms.ads.interstitial;

public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad();
}
