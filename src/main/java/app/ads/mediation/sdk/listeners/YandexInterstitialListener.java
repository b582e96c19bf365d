/*
 * Hands a Yandex InterstitialAd to FullScreenAdListener as network 5: interstitialAd::show runs on
 * load, and a failed load moves the interstitial waterfall on to networks 6 and 7.
 */
package app.ads.mediation.sdk.listeners;

import android.content.Context;
import android.content.Intent;
import app.ads.mediation.sdk.listeners.common.FullScreenAdListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

public class YandexInterstitialListener extends FullScreenAdListener {
    public YandexInterstitialListener(InterstitialAd interstitialAd, Context context, Intent intent, int index) {
        super(5, context, intent, index, interstitialAd::show);
    }
}
