/*
 * Renders a Facebook native ad exactly like FacebookNativeBannerListener; the NativeSlot marker
 * only sends failures to loadNextNative after network 1.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.NativeSlot;
import com.facebook.ads.NativeAd;

public class FacebookNativeListener extends FacebookNativeBannerListener implements NativeSlot {
    public FacebookNativeListener(LinearLayout container, int index, NativeAd nativeAd) {
        super(container, index, nativeAd);
    }
}
