// Stand-in for Google Mobile Ads (AdMob): loadAd calls back at once, loaded for a non-empty id, failed otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId.isEmpty()) {
            listener.onAdFailedToLoad();
        } else {
            listener.onAdLoaded();
        }
    }
}
