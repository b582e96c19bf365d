/*
 * Admob interstitial as network 4. On load it dismisses the loading dialog and shows the ad on the
 * Activity unwrapped from context. Dismissal calls closed(), which starts the waiting intent. A
 * failed load moves on to networks 5 to 7.
 */
package app.ads.mediation.sdk.listeners.common;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitialListener extends AdSlot implements InterstitialAdLoadCallback, FullScreenContentCallback {
    public AdmobInterstitialListener(Context context, Intent intent, int index) {
        super(4, context, intent, index);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdContextUtils.dismissLoadingDialog();
        // Registered before show(), so the dismissal event reaches onAdDismissedFullScreenContent.
        ad.setFullScreenContentCallback(this);
        ad.show(AdContextUtils.getActivity(context));
    }

    @Override
    public void onAdFailedToLoad() {
        failed();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        closed();
    }
}
