/*
 * Registers a Yandex BannerAdView as network 5 of AdViewListener, so a failure continues the
 * banner waterfall with networks 6 and 7.
 */
package app.ads.mediation.sdk.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.AdViewListener;
import com.yandex.mobile.ads.banner.BannerAdView;

public class YandexBannerListener extends AdViewListener {
    public YandexBannerListener(LinearLayout container, BannerAdView bannerAdView, int index) {
        super(5, container, index, bannerAdView);
    }
}
