// Stand-in for Google Mobile Ads (AdMob).
package com.google.android.gms.ads;

public interface FullScreenContentCallback {
    default void onAdShowedFullScreenContent() {
    }

    void onAdDismissedFullScreenContent();
}
