/*
 * Places the Yandex banner the same way as YandexBannerListener, but as a NativeSlot a failure
 * continues through loadNextNative after network 5.
 */
package app.ads.mediation.sdk.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.NativeSlot;
import com.yandex.mobile.ads.banner.BannerAdView;

public class YandexFlexibleBannerListener extends YandexBannerListener implements NativeSlot {
    public YandexFlexibleBannerListener(LinearLayout container, BannerAdView bannerAdView, int index) {
        super(container, bannerAdView, index);
    }
}
