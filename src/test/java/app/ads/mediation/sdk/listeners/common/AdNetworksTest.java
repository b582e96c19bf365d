/*
 * Tests the per-network loaders in AdUtils under Robolectric. Each test sets
 * AdConfigLoader.configStore from a JSON literal and calls one network's loader. A loaded ad lands
 * in the container, while an empty or missing placement hands over to another network.
 * Interstitial and rewarded loaders end by starting the given intent. With consent withheld, the
 * Facebook and AdMob entries are passed over.
 */
package app.ads.mediation.sdk.listeners.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.helpers.AdUtils;
import app.ads.video.sdk.AdConfigStore;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private Activity activity;
    private LinearLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
    }

    private static void config(String json) throws Exception {
        AdConfigLoader.configStore = new AdConfigStore(json);
    }

    /**
     * Assumes the first child is a TextView; any other view makes the cast throw.
     */
    private String shownText() {
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerLoadsOrFallsOverToNextNetwork() throws Exception {
        config("{facebook:{nativebanner:'fb'}}");
        AdUtils.loadFacebookNativeBanner(container, 0);
        // The text the rendered Facebook native view shows in this test environment.
        assertEquals("Facebook ad\nNative ad text", shownText());

        // With both Facebook placements empty, the loader hands over to the AdMob banner, an
        // AdView.
        config("{facebook:{nativebanner:'',banner:''},admob:{banner:'ad'}}");
        AdUtils.loadFacebookNativeBanner(container, 0);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void admobNativeIsRendered() throws Exception {
        config("{admob:{native:'n'}}");
        AdUtils.loadAdmobNative(container, 0);
        assertEquals("AdMob ad\nNative ad text", shownText());
    }

    @Test
    public void closedOrFailedInterstitialEndsWithTheIntent() throws Exception {
        config("{facebook:{rewarded:'r'}}");
        // The rewarded flow ends by starting the intent it was given.
        AdUtils.loadFacebookRewarded(activity, new Intent("next"), 0);
        assertEquals("next", shadowOf(activity).getNextStartedActivity().getAction());

        // Admob fails over to Yandex, whose interstitial is shown and closed.
        config("{admob:{interstitial:''},yandex:{interstitial:'y'}}");
        // The AdMob placement is empty, so the Yandex interstitial is used, and closing it starts
        // "after".
        AdUtils.loadAdmobInterstitial(activity, new Intent("after"), 0);
        assertEquals("after", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutConsentFacebookAndAdmobAreSkipped() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0").apply();
        config("{facebook:{nativebanner:'fb'},admob:{nativebanner:'ad'},yandex:{banner:'y'}}");
        AdUtils.loadFacebookNativeBanner(container, 0);
        assertTrue(container.getChildAt(0) instanceof BannerAdView);

        // Without consent, the native request skips Facebook and the slot ends with a Unity
        // BannerView, even though the unity entry has no placements.
        config("{facebook:{native:'fb'},unity:{},yandex:{native:'ya'}}");
        LinearLayout slot = new LinearLayout(activity);
        AdUtils.loadFacebookNative(slot, 0);
        assertTrue(slot.getChildAt(0) instanceof BannerView);
    }
}
