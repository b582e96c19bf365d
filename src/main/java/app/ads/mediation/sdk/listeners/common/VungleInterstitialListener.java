package app.ads.mediation.sdk.listeners.common;

import android.content.Context;
import android.content.Intent;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

/**
 * Plays a loaded Vungle interstitial and starts the intent when it ends; on failure the interstitial
 * waterfall goes on after Vungle (7).
 */
public class VungleInterstitialListener extends AdSlot implements LoadAdCallback, PlayAdCallback {
    private final String placementId;

    public VungleInterstitialListener(String placementId, Intent intent, Context context, int index) {
        super(7, context, intent, index);
        this.placementId = placementId;
    }

    @Override
    public void onAdLoad(String id) {
        AdContextUtils.dismissLoadingDialog();
        Vungle.playAd(placementId, new AdConfig(), this);
    }

    @Override
    public void onError(String id, Throwable error) {
        failed();
    }

    @Override
    public void onAdStart(String id) {
    }

    @Override
    public void onAdEnd(String id) {
        closed();
    }
}
