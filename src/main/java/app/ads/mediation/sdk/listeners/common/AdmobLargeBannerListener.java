/*
 * Registers an Admob AdView as network 4 of AdViewListener; failures continue the banner waterfall
 * with networks 5 to 7.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;

public class AdmobLargeBannerListener extends AdViewListener {
    public AdmobLargeBannerListener(LinearLayout container, int index, AdView adView) {
        super(4, container, index, adView);
    }
}
