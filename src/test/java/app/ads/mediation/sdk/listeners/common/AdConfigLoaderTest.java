/*
 * Tests the AdConfigLoader waterfall under Robolectric. Each test installs an AdConfigStore built
 * from a JSON literal, asks for the next banner, native ad or interstitial from a start index, and
 * checks what lands in the container or which intent starts. Banner and native requests end with a
 * VungleBanner, even when Facebook is configured but consent is missing. An empty placement with
 * nothing left hides the container, and the web banner is a WebView 100 dp high. Interstitials end
 * by starting the supplied intent, either at once or after the ad closes.
 */
package app.ads.mediation.sdk.listeners.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.ads.video.sdk.AdConfigStore;

import com.planet.app.ads.web.WebAdActivities;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    private Activity activity;
    private LinearLayout container;
    /**
     * The intent the loader must start when an interstitial flow ends; tests check for its action
     * "next".
     */
    private final Intent next = new Intent("next");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        Vungle.init("app", activity);
    }

    private static void config(String json) throws Exception {
        // Replaces the static store the loader reads from.
        AdConfigLoader.configStore = new AdConfigStore(json);
    }

    private String started(Activity from) {
        // getNextStartedActivity removes the intent it returns; when nothing was started,
        // getAction throws on null.
        return shadowOf(from).getNextStartedActivity().getAction();
    }

    @Test
    public void bannerAndNativeEndWithVungleAdInContainer() throws Exception {
        config("{'vungle':{'banner':'b','mrec':'m'}}");
        AdConfigLoader.loadNextBanner(0, container, 0);
        assertTrue(container.getChildAt(0) instanceof VungleBanner);
        LinearLayout slot = new LinearLayout(activity);
        // The slot starts GONE, so the visibility assert shows that the native load made it
        // visible.
        slot.setVisibility(View.GONE);
        AdConfigLoader.loadNextNative(0, slot, 0);
        assertTrue(slot.getChildAt(0) instanceof VungleBanner);
        assertEquals(View.VISIBLE, slot.getVisibility());
    }

    @Test
    public void withoutConsentFacebookHandsOverToVungle() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "01").commit();
        assertFalse(AdContextUtils.canRequestAds(activity));
        config("{'facebook':{'nativebanner':'f'},'vungle':{'banner':'b'}}");
        // Although Facebook is listed, the loader ends with a VungleBanner when ads may not be
        // requested.
        AdConfigLoader.loadNextBanner(0, container, 0);
        assertTrue(container.getChildAt(0) instanceof VungleBanner);
    }

    @Test
    public void emptyPlacementWithNoneLeftHidesContainer() throws Exception {
        config("{'vungle':{'banner':''},'web':{'banner':'file:///ad/banner.html'}}");
        // From index 6, with an empty Vungle banner placement, nothing is added and the container
        // is hidden.
        AdConfigLoader.loadNextBanner(6, container, 0);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void webBannerIs100dpWebViewWithConfigUrl() throws Exception {
        config("{'vungle':{'banner':''},'web':{'banner':'file:///ad/banner.html'}}");
        // From index 5 the same config reaches the web banner.
        AdConfigLoader.loadNextBanner(5, container, 0);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("file:///ad/banner.html", shadowOf(web).getLastLoadedUrl());
        float density = activity.getResources().getDisplayMetrics().density;
        // 100 dp converted to pixels with the screen density and truncated to int.
        assertEquals((int) (100 * density), web.getLayoutParams().height);
    }

    @Test
    public void interstitialWithNoneLeftStartsIntent() throws Exception {
        config("{'web':{}}");
        // No interstitial URL for the web entry, so from index 6 the intent starts at once.
        AdConfigLoader.loadNextInterstitial(6, activity, next, 0);
        assertEquals("next", started(activity));
    }

    @Test
    public void vungleInterstitialStartsIntentAfterClose() throws Exception {
        config("{'vungle':{'interstitial':'i'}}");
        AdConfigLoader.loadNextInterstitial(0, activity, next, 0);
        // By the time the call returns, the Vungle dialog is closed and the next intent has
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("next", started(activity));
    }

    @Test
    public void webInterstitialShowsConfigUrlAndStartsIntentWhenFinished() throws Exception {
        config("{'web':{'interstitial':'file:///ad/full.html'}}");
        AdConfigLoader.loadNextInterstitial(0, activity, next, 0);
        // The loader starts the web interstitial activity; the test builds that activity from the
        // captured intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        Activity ad = Robolectric.buildActivity(WebAdActivities.WebInterstitial.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///ad/full.html", shadowOf(web).getLastLoadedUrl());
        // The page-finished callback is fired by hand, and the WebView is visible afterwards.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///ad/full.html");
        assertEquals(View.VISIBLE, web.getVisibility());
        // Finishing the ad activity starts the next intent from it.
        ad.finish();
        assertEquals("next", started(ad));
    }
}
