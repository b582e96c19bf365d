// Stand-in for Facebook Audience Network.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    default void onInterstitialDisplayed() {
    }

    void onInterstitialDismissed();
}
