/*
 * Admob failure handler marked NativeSlot, so failures continue through loadNextNative after
 * network 4.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;

public class AdmobNativeListener extends AdmobNativeBannerListener implements NativeSlot {
    public AdmobNativeListener(LinearLayout container, int index) {
        super(container, index);
    }
}
