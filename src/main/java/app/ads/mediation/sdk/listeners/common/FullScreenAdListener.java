/*
 * Each subclass passes its network number and the ad's show method as a Runnable. All three
 * dismissal callbacks go to closed(), which dismisses any dialog and starts the stored intent.
 * Both failure callbacks go to failed(), which resumes the interstitial waterfall after this
 * network.
 */
package app.ads.mediation.sdk.listeners.common;

import android.content.Context;
import android.content.Intent;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAdListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/** Shows a loaded Facebook or Yandex full-screen ad, then starts the intent; a failed load hands on. */
public class FullScreenAdListener extends AdSlot
        implements InterstitialAdListener, RewardedVideoAdListener, InterstitialAdEventListener {
    private final Runnable show;

    protected FullScreenAdListener(int network, Context context, Intent intent, int index, Runnable show) {
        super(network, context, intent, index);
        this.show = show;
    }

    @Override
    public void onAdLoaded() {
        // Dismissed before show.run(), so the progress dialog is gone before the ad appears.
        AdContextUtils.dismissLoadingDialog();
        show.run();
    }

    @Override
    public void onError() {
        failed();
    }

    @Override
    public void onAdFailedToLoad() {
        failed();
    }

    @Override
    public void onInterstitialDismissed() {
        closed();
    }

    @Override
    public void onRewardedVideoClosed() {
        closed();
    }

    @Override
    public void onAdDismissed() {
        closed();
    }
}
