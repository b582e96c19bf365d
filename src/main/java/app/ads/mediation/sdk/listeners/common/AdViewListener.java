/*
 * Implements the banner callbacks of five SDKs with one action per outcome. onBannerLoaded and
 * onReceiveAd delegate to onAdLoaded, which swaps the container's content for the ad view and
 * shows it. Each failure callback calls AdSlot.failed, which resumes the waterfall after this
 * listener's network. The view placed is always the one given at construction, never one an SDK
 * passes back.
 */
package app.ads.mediation.sdk.listeners.common;

import android.view.View;
import android.widget.LinearLayout;
import com.startapp.sdk.ads.banner.BannerListener;
import com.unity3d.services.banners.BannerView;
import com.yandex.mobile.ads.banner.BannerAdEventListener;

/** Places a loaded ad view of any network (subclasses name network and view) or hands on. */
public class AdViewListener extends AdSlot implements com.facebook.ads.AdListener,
        com.google.android.gms.ads.AdListener, BannerView.IListener, BannerListener, BannerAdEventListener {
    private final View adView;

    /**
     * network is where the waterfall resumes after a failure; each subclass passes the fixed
     * number for its SDK.
     */
    protected AdViewListener(int network, LinearLayout container, int index, View adView) {
        super(network, container, index);
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        AdContextUtils.placeAd(container, adView);
    }

    @Override
    public void onBannerLoaded() {
        onAdLoaded();
    }

    @Override
    public void onReceiveAd() {
        onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad() {
        failed();
    }

    @Override
    public void onError() {
        failed();
    }

    @Override
    public void onBannerFailedToLoad() {
        failed();
    }

    @Override
    public void onFailedToReceiveAd() {
        failed();
    }
}
