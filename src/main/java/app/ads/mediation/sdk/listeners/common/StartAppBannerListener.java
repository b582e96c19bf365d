/*
 * Registers a StartApp Banner as network 3 of AdViewListener; failures continue the banner
 * waterfall from network 4 onward.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.startapp.sdk.ads.banner.Banner;

public class StartAppBannerListener extends AdViewListener {
    public StartAppBannerListener(LinearLayout container, Banner banner, int index) {
        super(3, container, index, banner);
    }
}
