/*
 * Handles the Admob AdView like AdmobLargeBannerListener (network 4), but as a NativeSlot its
 * failures continue through loadNextNative.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;

public class AdmobBannerListener extends AdmobLargeBannerListener implements NativeSlot {
    public AdmobBannerListener(LinearLayout container, int index, AdView adView) {
        super(container, index, adView);
    }
}
