/*
 * Renders a loaded Yandex NativeAd as title over body text through AdSlot.placeText, as network 5
 * and a NativeSlot. A failed load continues the native waterfall, where only 6 (loadWebNative) and
 * 7 (loadVungleMrec) remain.
 */
package app.ads.mediation.sdk.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.AdSlot;
import app.ads.mediation.sdk.listeners.common.NativeSlot;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

public class YandexNativeListener extends AdSlot implements NativeAdLoadListener, NativeSlot {
    public YandexNativeListener(LinearLayout container, int index) {
        super(5, container, index);
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        placeText(container, ad.getTitle(), ad.getBody());
    }

    @Override
    public void onAdFailedToLoad() {
        failed();
    }
}
