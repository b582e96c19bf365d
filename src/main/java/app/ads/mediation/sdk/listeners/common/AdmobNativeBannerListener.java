/*
 * Registered as network 4 and not a NativeSlot, so a failed Admob native banner load continues
 * through loadNextBanner to networks 5 to 7.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.google.android.gms.ads.AdListener;

/** Handles failure; AdmobNativeBannerAdListener renders. */
public class AdmobNativeBannerListener extends AdSlot implements AdListener {
    public AdmobNativeBannerListener(LinearLayout container, int index) {
        super(4, container, index);
    }

    @Override
    public void onAdFailedToLoad() {
        failed();
    }
}
