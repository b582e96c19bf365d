/*
 * Renders exactly like AdmobNativeAdListener; only the type differs, for native banner loads.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

public class AdmobNativeBannerAdListener extends AdmobNativeAdListener {
    public AdmobNativeBannerAdListener(LinearLayout container) {
        super(container);
    }
}
