/*
 * Renders a loaded Facebook NativeAd as headline-over-body text in the container, as network 1.
 * onError hands the slot on through AdSlot.failed, which picks loadNextBanner here because this
 * class is not a NativeSlot.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.AdSlot;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FacebookNativeBannerListener extends AdSlot implements AdListener {
    private final NativeAd nativeAd;

    public FacebookNativeBannerListener(LinearLayout container, int index, NativeAd nativeAd) {
        super(1, container, index);
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError() {
        failed();
    }

    @Override
    public void onAdLoaded() {
        placeText(container, nativeAd.getAdHeadline(), nativeAd.getAdBodyText());
    }
}
