/*
 * Hands a Facebook InterstitialAd to FullScreenAdListener as network 1, with ad::show as the
 * runnable that runs once the ad has loaded.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.content.Context;
import android.content.Intent;
import app.ads.mediation.sdk.listeners.common.FullScreenAdListener;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialListener extends FullScreenAdListener {
    public FacebookInterstitialListener(Intent intent, Context context, int index, InterstitialAd ad) {
        super(1, context, intent, index, ad::show);
    }
}
