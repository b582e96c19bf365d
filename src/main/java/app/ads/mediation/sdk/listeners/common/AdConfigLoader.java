/*
 * Each loadNext method takes the number of the network that just failed (0 for a fresh slot). It
 * asks next() for the following configured network the format allows and hands the slot to that
 * network's loader in AdUtils. Banner and native slots allow all seven networks and hide the
 * container when next() returns 0. Interstitials skip Unity and StartApp, and when nothing is left
 * closeInterstitial dismisses the loading dialog and starts the waiting intent.
 */
package app.ads.mediation.sdk.listeners.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.helpers.AdUtils;
import app.ads.video.sdk.AdConfigStore;

/**
 * The ad waterfall. Networks are numbered 1 Facebook, 2 Unity, 3 StartApp, 4 Admob, 5 Yandex, 6 Web,
 * 7 Vungle; after network n comes the first higher-numbered one that configStore holds and that offers
 * the format (0 starts the waterfall).
 */
public class AdConfigLoader {
    /**
     * Must be set before any loadNext call, since next() calls has() on it for each candidate
     * number.
     */
    public static AdConfigStore configStore;

    /**
     * Indexed by network number; slot 0 is never chosen because no offered string contains '0'.
     */
    private static final String[] NETWORKS = {"", "facebook", "unity", "startapp", "admob", "yandex", "web", "vungle"};

    /** The next network after {@code network} among the numbers in {@code offered}, or 0 when none is left. */
    private static int next(int network, String offered) {
        for (int n = network + 1; n < NETWORKS.length; n++) {
            // '0' + n is the char code of n's digit. For network 4 with "14567", the loop tests 5,
            // 6 and 7 and returns the first whose name configStore.has() accepts.
            if (offered.indexOf('0' + n) >= 0 && configStore.has(NETWORKS[n])) {
                return n;
            }
        }
        // Reached when network is 7 or above, or when no later allowed network is configured.
        return 0;
    }

    public static void loadNextBanner(int network, LinearLayout container, int index) {
        switch (next(network, "1234567")) {
            case 1: AdUtils.loadFacebookNativeBanner(container, index); break;
            case 2: AdUtils.loadUnityBanner(container, index); break;
            case 3: AdUtils.loadStartAppBanner(container, index); break;
            case 4: AdUtils.loadAdmobNativeBanner(container, index); break;
            case 5: AdUtils.loadYandexBanner(container, index); break;
            case 6: AdUtils.loadWebBanner(container); break;
            case 7: AdUtils.loadVungleBanner(container, index); break;
            default: container.setVisibility(View.GONE);
        }
    }

    public static void loadNextNative(int network, LinearLayout container, int index) {
        switch (next(network, "1234567")) {
            case 1: AdUtils.loadFacebookNative(container, index); break;
            case 2: AdUtils.loadUnityBannerSecondary(container, index); break;
            case 3: AdUtils.loadStartAppMrec(container, index); break;
            case 4: AdUtils.loadAdmobNative(container, index); break;
            case 5: AdUtils.loadYandexNative(container, index); break;
            case 6: AdUtils.loadWebNative(container); break;
            case 7: AdUtils.loadVungleMrec(container, index); break;
            default: container.setVisibility(View.GONE);
        }
    }

    public static void loadNextInterstitial(int network, Context context, Intent intent, int index) {
        switch (next(network, "14567")) {
            case 1: AdUtils.loadFacebookRewarded(context, intent, index); break;
            case 4: AdUtils.loadAdmobInterstitial(context, intent, index); break;
            case 5: AdUtils.loadYandexInterstitial(context, intent, index); break;
            case 6: AdUtils.showWebInterstitial(context, intent); break;
            case 7: AdUtils.loadVungleInterstitial(context, intent, index); break;
            default: AdContextUtils.closeInterstitial(context, intent);
        }
    }
}
