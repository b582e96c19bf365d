// Stand-in for Facebook Audience Network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void show() {
        // Both callbacks fire at once here; the real ad is dismissed only when the user closes it.
        listener.onInterstitialDisplayed();
        listener.onInterstitialDismissed();
    }
}
