/*
 * Registers a Unity BannerView as network 2 of AdViewListener; failures continue the banner
 * waterfall from network 3 onward.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.unity3d.services.banners.BannerView;

public class UnityBannerListener extends AdViewListener {
    public UnityBannerListener(LinearLayout container, BannerView bannerView, int index) {
        super(2, container, index, bannerView);
    }
}
