// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequest;

public class InterstitialAd {
    private String blockId;
    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(blockId, listener::onAdLoaded, listener::onAdFailedToLoad);
    }

    public void show() {
        // Shown and dismissed fire at once here; the real ad is dismissed when the user closes it.
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
