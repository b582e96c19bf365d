/*
 * Unity banner used in native slots: NativeSlot sends failures to loadNextNative, which tries
 * loadStartAppMrec (3) first if it is configured.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.unity3d.services.banners.BannerView;

public class UnityBannerSecondaryListener extends UnityBannerListener implements NativeSlot {
    public UnityBannerSecondaryListener(LinearLayout container, BannerView bannerView, int index) {
        super(container, bannerView, index);
    }
}
