// Stand-in for Google Mobile Ads (AdMob).
package com.google.android.gms.ads;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailedToLoad() {
    }
}
