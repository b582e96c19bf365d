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
public class VungleInterstitialListener implements LoadAdCallback, PlayAdCallback {
    private final String placementId;
    private final Intent intent;
    private final Context context;
    private final int index;

    public VungleInterstitialListener(String placementId, Intent intent, Context context, int index) {
        this.placementId = placementId;
        this.intent = intent;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onAdLoad(String id) {
        AdContextUtils.dismissLoadingDialog();
        Vungle.playAd(placementId, new AdConfig(), this);
    }

    @Override
    public void onError(String id, Throwable error) {
        AdConfigLoader.loadNextInterstitial(7, context, intent, index);
    }

    @Override
    public void onAdStart(String id) {
    }

    @Override
    public void onAdEnd(String id) {
        AdContextUtils.closeInterstitial(context, intent);
    }
}
