/*
 * Handles the Facebook AdView like FacebookBannerListener, but NativeSlot makes a failed load
 * continue through loadNextNative instead of loadNextBanner.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.NativeSlot;
import com.facebook.ads.AdView;

public class FacebookMrecListener extends FacebookBannerListener implements NativeSlot {
    public FacebookMrecListener(LinearLayout container, int index, AdView adView) {
        super(container, index, adView);
    }
}
