/*
 * Registers a Facebook AdView as network 1 of AdViewListener: a load places the view, and a
 * failure continues the banner waterfall after network 1.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.widget.LinearLayout;
import app.ads.mediation.sdk.listeners.common.AdViewListener;
import com.facebook.ads.AdView;

public class FacebookBannerListener extends AdViewListener {
    public FacebookBannerListener(LinearLayout container, int index, AdView adView) {
        super(1, container, index, adView);
    }
}
