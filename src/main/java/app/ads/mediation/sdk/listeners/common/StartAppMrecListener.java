/*
 * Places a StartApp Mrec like a banner, but as a NativeSlot its failures continue through
 * loadNextNative after network 3.
 */
package app.ads.mediation.sdk.listeners.common;

import android.widget.LinearLayout;
import com.startapp.sdk.ads.banner.Mrec;

public class StartAppMrecListener extends StartAppBannerListener implements NativeSlot {
    public StartAppMrecListener(LinearLayout container, Mrec mrec, int index) {
        super(container, mrec, index);
    }
}
