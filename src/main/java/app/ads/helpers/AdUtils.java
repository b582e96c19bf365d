/*
 * Holds static helpers for three jobs: loading ads from several SDKs, showing and recording push
 * notifications, and small JSON, string, HTML and HTTP utilities. Ad loaders read a placement id
 * from AdConfigLoader.configStore under a per-network key and attach a network-specific listener.
 * When consent or SDK initialisation is missing, they hand the slot to
 * AdConfigLoader.loadNextBanner, loadNextNative or loadNextInterstitial. processJobForDisplay
 * builds and posts a notification, then saveNotification writes its row to the "notification"
 * table. The summary helpers read that same table. Both paths set NotificationHelper's static
 * context, package name and resources before building. makeRequest and post block the caller and
 * throw on the main thread; the get, post and put helpers ending in Async start their own named
 * threads.
 */
package app.ads.helpers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.ads.data.json.JsonNode;
import app.ads.data.json.JsonNullNode;
import app.ads.data.json.JsonObjectNode;
import app.ads.mediation.extra.view.facebook.listeners.FacebookBannerListener;
import app.ads.mediation.extra.view.facebook.listeners.FacebookInterstitialListener;
import app.ads.mediation.extra.view.facebook.listeners.FacebookMrecListener;
import app.ads.mediation.extra.view.facebook.listeners.FacebookNativeBannerListener;
import app.ads.mediation.extra.view.facebook.listeners.FacebookNativeListener;
import app.ads.mediation.extra.view.facebook.listeners.FacebookRewardedListener;
import app.ads.mediation.extra.view.web.WebAdClient;
import app.ads.mediation.extra.view.web.WebDownloadListener;
import app.ads.mediation.sdk.listeners.YandexBannerListener;
import app.ads.mediation.sdk.listeners.YandexFlexibleBannerListener;
import app.ads.mediation.sdk.listeners.YandexInterstitialListener;
import app.ads.mediation.sdk.listeners.YandexNativeListener;
import app.ads.mediation.sdk.listeners.common.AdConfigLoader;
import app.ads.mediation.sdk.listeners.common.AdContextUtils;
import app.ads.mediation.sdk.listeners.common.AdmobBannerListener;
import app.ads.mediation.sdk.listeners.common.AdmobInterstitialListener;
import app.ads.mediation.sdk.listeners.common.AdmobLargeBannerListener;
import app.ads.mediation.sdk.listeners.common.AdmobNativeAdListener;
import app.ads.mediation.sdk.listeners.common.AdmobNativeBannerAdListener;
import app.ads.mediation.sdk.listeners.common.AdmobNativeBannerListener;
import app.ads.mediation.sdk.listeners.common.AdmobNativeListener;
import app.ads.mediation.sdk.listeners.common.StartAppBannerListener;
import app.ads.mediation.sdk.listeners.common.StartAppMrecListener;
import app.ads.mediation.sdk.listeners.common.UnityBannerListener;
import app.ads.mediation.sdk.listeners.common.UnityBannerSecondaryListener;
import app.ads.mediation.sdk.listeners.common.VungleBannerListener;
import app.ads.mediation.sdk.listeners.common.VungleInterstitialListener;
import app.ads.mediation.sdk.listeners.common.VungleMrecListener;
import app.ads.video.sdk.AdConfigStore;
import app.ads.video.sdk.AdStateStore;
import app.ads.video.sdk.VungleBannerLoader;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.onesignal.OSNotificationRestoreWorkManager;
import com.onesignal.OSNotificationWorkManager;
import com.planet.app.ads.web.WebAdActivities;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;
import com.vungle.warren.utility.ViewUtility;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import httpclient.RequestUrl;
import ktx.jvm.internal.ClassReference;
import ktx.reflect.KotlinClass;
import ktx.text.StringSearch;
import lib.html.nodes.HtmlDocument;
import lib.html.nodes.HtmlNode;
import lib.html.parser.CharReader;
import lib.html.parser.HtmlParser;
import lib.html.parser.ParseToken;
import lib.html.parser.Tokenizer;
import lib.html.parser.TreeBuilder;
import lib.html.parser.TreeBuilderState;
import lib.html.select.HtmlNodeVisitor;
import support.notify.app.NotificationBigTextStyle;
import support.notify.app.NotificationBuilder;
import support.notify.app.NotificationManagerHelper;
import support.notify.app.NotificationStyle;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    public static AdConfigStore configStore;
    public static AdStateStore stateStore;
    public static View placeholderView;
    
    /**
     * Turns on JavaScript, form-data saving and file access, turns off built-in zoom controls and
     * the wide viewport, and enables overview mode. It then leaves the view INVISIBLE, so a caller
     * must set it visible to show the content. Only the settings and visibility change; nothing is
     * loaded here.
     */
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true);

        webView.setVisibility(View.INVISIBLE);
    }
    /**
     * Writes into json the entries of jsonOfList2 that differ from jsonOfList1, recursing into
     * nested objects, and returns that object. Returns null when jsonOfList1 is null and json
     * unchanged when jsonOfList2 is null. Keys present only in jsonOfList1 are never reported.
     * Example: old {"a":1,"b":2}, new {"a":1,"b":3,"c":4} gives {"b":3,"c":4}.
     */
    public static JSONObject mergeJsonObjects(JSONObject jsonOfList1, JSONObject jsonOfList2, JSONObject json, Set<String> pinnedKeys) {
        if (jsonOfList1 == null)
            return null;

        if (jsonOfList2 == null)
            return json;

        // Only the keys of the second object are walked, so the result can only hold keys taken
        // from it or derived from them with the _a or _d suffix.
        Iterator<String> currentJSONKeys = jsonOfList2.keys();
        // A non-null json is filled in place, so its existing entries survive unless a key here
        // overwrites them; the same object is returned.
        JSONObject finalJSON = (json != null) ? json : new JSONObject();
        while (currentJSONKeys.hasNext()) {
            try {
                String key = currentJSONKeys.next();
                Object fromJsonOfList2 = jsonOfList2.get(key);
                if (jsonOfList1.has(key)) {
                    if (fromJsonOfList2 instanceof JSONObject) {
                        JSONObject fromJsonOfList1 = jsonOfList1.getJSONObject(key);
                        // The matching nested object from json, if any, is passed down so nested
                        // differences are added to what it already holds.
                        JSONObject fromJson = json != null && json.has(key) ? json.getJSONObject(key) : null;
                        // The nested result is turned into text so an empty difference can be
                        // detected by comparing it to "{}".
                        String nestedObject = mergeJsonObjects(fromJsonOfList1, (JSONObject) fromJsonOfList2, fromJson, pinnedKeys).toString();
                        // A nested object with no differences is left out entirely; otherwise a
                        // copy parsed from the text is stored, not the recursion's own object.
                        if (!nestedObject.equals("{}"))
                            finalJSON.put(key, new JSONObject(nestedObject));
                    } else if (fromJsonOfList2 instanceof JSONArray) {
                        JSONArray arrayOfList1 = jsonOfList1.getJSONArray(key);
                        // Array values never land under the key itself; putArrayDiff writes key_a
                        // and key_d entries, or copies the array whole when the key already ends
                        // in one of those suffixes.
                        putArrayDiff(key, (JSONArray) fromJsonOfList2, arrayOfList1, finalJSON);
                    } else {
                        // Pinned scalar keys are always written, even when the value is equal in
                        // both objects.
                        if (pinnedKeys != null && pinnedKeys.contains(key)) {
                            finalJSON.put(key, fromJsonOfList2);
                        } else {
                            Object itemVal = jsonOfList1.get(key);
                            if (!fromJsonOfList2.equals(itemVal)) {
                                // An Integer old value against any Number is compared as doubles,
                                // so 5 against 5.0 is not a change while 5 against 5.5 is. Other
                                // type pairs fall to the plain equals result.
                                if (itemVal instanceof Integer && fromJsonOfList2 instanceof Number) {
                                    Number nItemVal = (Number) itemVal;
                                    Number n2ItemVal = (Number) fromJsonOfList2;
                                    if (nItemVal.doubleValue() != n2ItemVal.doubleValue()) {
                                        finalJSON.put(key, fromJsonOfList2);
                                    }
                                } else {
                                    finalJSON.put(key, fromJsonOfList2);
                                }
                            }
                        }
                    }
                } else {
                    // The key is new: nested objects are copied by reparsing their text, so later
                    // edits to the result do not touch jsonOfList2.
                    if (fromJsonOfList2 instanceof JSONObject) {
                        finalJSON.put(key, new JSONObject(fromJsonOfList2.toString()));
                    } else if (fromJsonOfList2 instanceof JSONArray) {
                        // With no old array, every element of the new array goes into key_a and
                        // nothing into key_d.
                        putArrayDiff(key, (JSONArray) fromJsonOfList2, null, finalJSON);
                    } else {
                        finalJSON.put(key, fromJsonOfList2);
                    }
                }
            } catch (JSONException e) {
                // A JSONException affects only the current key; the loop goes on with the
                // remaining keys.
                e.printStackTrace();
            }

        }
        return finalJSON;
    }

    /**
     * Writes the elements added to jsonArray1 under key_a and those missing from it under key_d.
     * Example: key "tags", new ["x","y"], old ["y","z"] puts tags_a ["x"] and tags_d ["z"]. Keys
     * already ending in _a or _d are copied whole, so arrays produced by an earlier diff pass
     * through untouched.
     */
    public static void putArrayDiff(String key, JSONArray jsonArray1, JSONArray jsonArray2, JSONObject json) throws JSONException {
        if (key.endsWith("_a") || key.endsWith("_d")) {
            json.put(key, jsonArray1);
            return;
        }
        // Each array is flattened to one string once, and membership below is a substring test
        // against that text, not a per-element comparison.
        String array1String = joinJsonArray(jsonArray1);
        JSONArray jsonArrA = new JSONArray();
        JSONArray jsonArrD = new JSONArray();
        String array2String = jsonArray2 == null ? null : joinJsonArray(jsonArray2);

        for (int i = 0; i < jsonArray1.length(); i++) {
            // Elements of jsonArray1 are cast to String, so a non-string element throws
            // ClassCastException, which is not caught by the JSONException handling in
            // mergeJsonObjects.
            String jsonElementStr = (String) jsonArray1.get(i);
            // With no old array, every new element counts as added.
            if (jsonArray2 == null || !array2String.contains(jsonElementStr))
                jsonArrA.put(jsonElementStr);
        }

        if (jsonArray2 != null) {
            for (int i = 0; i < jsonArray2.length(); i++) {
                String jsonElementStr = jsonArray2.getString(i);
                if (!array1String.contains(jsonElementStr))
                    jsonArrD.put(jsonElementStr);
            }
        }

        // Empty result arrays are not written, so an unchanged array leaves no key at all.
        if (!jsonArrA.toString().equals("[]"))
            json.put(key + "_a", jsonArrA);

        if (!jsonArrD.toString().equals("[]"))
            json.put(key + "_d", jsonArrD);
    }
    /**
     * Wraps each element in double quotes with no separator, so ["a","b"] becomes ["a""b"] and an
     * empty array becomes []. A JSONException stops the loop early, and the text gathered so far
     * is still closed with "]".
     */
    public static String joinJsonArray(JSONArray jsonArray) {
        String str = "[";
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                str += "\"" + jsonArray.getString(i) + "\"";
            }
        } catch (JSONException t) {
        }

        return str + "]";
    }
    
    /**
     * Any exception from the WebView constructor is rethrown as a checked InstantiationException
     * carrying only the original message, not the cause.
     */
    public static WebView createWebView(Context context) throws InstantiationException {
        try {
            return new WebView(context);
        } catch (Exception e) {
            throw new InstantiationException(e.getMessage());
        }
    }
    /**
     * Builds a 320 by 50 Unity BannerView with placement "banner" on the activity behind the
     * container's context. Loading is asynchronous; UnityBannerListener gets the view, container
     * and index to act on the result.
     */
    public static void loadUnityBanner(final LinearLayout adContainer, final int adIndex) {
        final BannerView view = new BannerView(AdContextUtils.getActivity(adContainer.getContext()), "banner", new UnityBannerSize(320, 50));
        view.setListener(new UnityBannerListener(adContainer, view, adIndex));
        view.load();
    }
    /**
     * Identical to loadUnityBanner except that the result goes to UnityBannerSecondaryListener.
     */
    public static void loadUnityBannerSecondary(final LinearLayout adContainer, final int adIndex) {
        final BannerView view = new BannerView(AdContextUtils.getActivity(adContainer.getContext()), "banner", new UnityBannerSize(320, 50));
        view.setListener(new UnityBannerSecondaryListener(adContainer, view, adIndex));
        view.load();
    }
    /**
     * Requests a Vungle banner only when the SDK reports itself initialised; otherwise the slot is
     * handed straight to loadNextBanner with 7. The "vungle" config object must exist, or
     * requireNonNull throws NullPointerException. A missing "banner" entry yields an empty
     * placement id from optString, which is passed on unchanged.
     */
    public static void loadVungleBanner(final LinearLayout view, final int index) {
        // create a new banner ad
        if (Vungle.isInitialized()) {
            JSONObject vungleAds = AdConfigLoader.configStore.optJSONObject("vungle");
            Objects.requireNonNull(vungleAds);
            String placementId = vungleAds.optString("banner");

            VungleBannerLoader.loadBanner(placementId, AdConfig.AdSize.BANNER, new VungleBannerListener(index, placementId, view));
        } else {
            AdConfigLoader.loadNextBanner(7, view, index);
        }
    }
    /**
     * Same pattern as loadVungleBanner for the "mrec" placement, loaded through Vungle.loadAd,
     * with loadNextNative with 7 as the fallback when the SDK is not initialised.
     */
    public static void loadVungleMrec(final LinearLayout view, final int index) {
        if (Vungle.isInitialized()) {
            JSONObject vungleAds = AdConfigLoader.configStore.optJSONObject("vungle");
            Objects.requireNonNull(vungleAds);
            final String placementId = vungleAds.optString("mrec");

            Vungle.loadAd(placementId, new VungleMrecListener(placementId, index, view));
        } else {
            AdConfigLoader.loadNextNative(7, view, index);
        }
    }
    /**
     * The loading dialog is shown whenever an intent is given, before the initialisation check, so
     * it also appears when control falls through to loadNextInterstitial with 7.
     */
    public static void loadVungleInterstitial(final Context context, final Intent intent, final int index) {
        if (intent != null) {
            AdContextUtils.showLoadingDialog(context);
        }
        if (Vungle.isInitialized()) {
            JSONObject vungleAds = AdConfigLoader.configStore.optJSONObject("vungle");
            Objects.requireNonNull(vungleAds);
            final String placementId = vungleAds.optString("interstitial");

            Vungle.loadAd(placementId, new VungleInterstitialListener(placementId, intent, context, index));
        } else {
            AdConfigLoader.loadNextInterstitial(7, context, intent, index);
        }
    }
    /**
     * Loads a Facebook banner of height 50 from the "banner" placement. Unlike the native loaders
     * there is no canRequestAds check; a missing "facebook" object throws NullPointerException.
     */
    public static void loadFacebookBanner(LinearLayout adContainer, int adIndex) {
        final Context context = adContainer.getContext();

        JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
        Objects.requireNonNull(facebookAds);
        String placementId = facebookAds.optString("banner");
        AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(new FacebookBannerListener(adContainer, adIndex, adView))
                .build());
    }
    /**
     * Same as loadFacebookBanner but at the 250-high rectangle size, reading the "mrec" placement
     * and reporting to FacebookMrecListener.
     */
    public static void loadFacebookMrec(LinearLayout adContainer, int adIndex) {
        final Context context = adContainer.getContext();

        JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
        Objects.requireNonNull(facebookAds);
        String placementId = facebookAds.optString("mrec");
        AdView adView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(new FacebookMrecListener(adContainer, adIndex, adView))
                .build());
    }

    /**
     * Shows the loading dialog only when an intent is given, then loads the "interstitial"
     * placement. FacebookInterstitialListener receives the intent, context, index and ad so it can
     * act once the load finishes.
     */
    public static void loadFacebookInterstitial(final Context context, final Intent intent, final int index) {
        if (intent != null) {
            AdContextUtils.showLoadingDialog(context);
        }
        JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
        Objects.requireNonNull(facebookAds);
        String interstitialPlacement = facebookAds.optString("interstitial");
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, interstitialPlacement);
        // load interstitial
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new FacebookInterstitialListener(intent, context, index, interstitialAd))
                .build());
    }
    /**
     * Falls back to loadFacebookMrec when no "native" placement is set, and to loadNextNative with
     * 1 when canRequestAds is false.
     */
    public static void loadFacebookNative(LinearLayout adContainer, int adIndex) {
        // The container's own context serves both the consent check and the ad constructor.
        if (AdContextUtils.canRequestAds(adContainer.getContext())) {
            JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
            Objects.requireNonNull(facebookAds);
            String nativePlacement = facebookAds.optString("native");
            if (!nativePlacement.isEmpty()) {
                final Context context = adContainer.getContext();

                NativeAd nativeAd = new NativeAd(context, nativePlacement);
                // load native
                nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                        .withAdListener(new FacebookNativeListener(adContainer, adIndex, nativeAd))
                        .build());
            } else {
                loadFacebookMrec(adContainer, adIndex);
            }
        } else {
            AdConfigLoader.loadNextNative(1, adContainer, adIndex);
        }
    }
    /**
     * Prefers the "nativebanner" placement. An empty one falls back to loadFacebookBanner in the
     * same container, and a failed canRequestAds check hands the slot to loadNextBanner with 1.
     */
    public static void loadFacebookNativeBanner(LinearLayout adContainer, int adIndex) {
        if (AdContextUtils.canRequestAds(adContainer.getContext())) {
            JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
            Objects.requireNonNull(facebookAds);
            String nativePlacement = facebookAds.optString("nativebanner");
            if (!nativePlacement.isEmpty()) {
                final Context context = adContainer.getContext();

                NativeBannerAd nativeAd = new NativeBannerAd(context, nativePlacement);
                // load native banner
                nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                        .withAdListener(new FacebookNativeBannerListener(adContainer, adIndex, nativeAd))
                        .build());
            } else {
                loadFacebookBanner(adContainer, adIndex);
            }
        } else {
            AdConfigLoader.loadNextBanner(1, adContainer, adIndex);
        }
    }
    /**
     * Loads the "rewarded" placement when ads may be requested. An empty placement falls back to
     * loadFacebookInterstitial, and a failed check goes to loadNextInterstitial with 1.
     */
    public static void loadFacebookRewarded(final Context context, final Intent intent, final int index) {
        if (AdContextUtils.canRequestAds(context)) {
            JSONObject facebookAds = AdConfigLoader.configStore.optJSONObject("facebook");
            Objects.requireNonNull(facebookAds);
            String rewardedPlacement = facebookAds.optString("rewarded");
            if (!rewardedPlacement.isEmpty()) {
                // The dialog is shown only on the rewarded path, because the interstitial fallback
                // shows its own; showing it earlier would show it twice.
                if (intent != null) {
                    AdContextUtils.showLoadingDialog(context);
                }
                RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, rewardedPlacement);
                // load rewarded video
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(new FacebookRewardedListener(intent, context, index, rewardedVideoAd))
                        .build());
            } else {
                // no rewarded placement, load interstitial instead
                loadFacebookInterstitial(context, intent, index);
            }
        } else {
            AdConfigLoader.loadNextInterstitial(1, context, intent, index);
        }
    }
    /**
     * Reads the "banner" placement but requests it at MEDIUM_RECTANGLE size. AdmobBannerListener
     * gets the container, index and view to place or pass on the result.
     */
    public static void loadAdmobBanner(final LinearLayout adContainer, final int adIndex) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(adContainer.getContext());

        JSONObject admobAds = AdConfigLoader.configStore.optJSONObject("admob");
        Objects.requireNonNull(admobAds);
        String bannerPlacement = admobAds.optString("banner");

        adView.setAdUnitId(bannerPlacement);
        adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdmobBannerListener(adContainer, adIndex, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Uses the same "banner" placement as loadAdmobBanner, requested at LARGE_BANNER size and
     * reported to AdmobLargeBannerListener.
     */
    public static void loadAdmobLargeBanner(final LinearLayout adContainer, final int adIndex) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(adContainer.getContext());

        JSONObject admobAds = AdConfigLoader.configStore.optJSONObject("admob");
        Objects.requireNonNull(admobAds);
        String bannerPlacement = admobAds.optString("banner");

        adView.setAdUnitId(bannerPlacement);
        adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        adView.setAdListener(new AdmobLargeBannerListener(adContainer, adIndex, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Only when canRequestAds passes is the dialog shown and the "interstitial" placement loaded
     * through the static InterstitialAd.load. Otherwise loadNextInterstitial is called with 4 and
     * no dialog appears.
     */
    public static void loadAdmobInterstitial(final Context context, final Intent intent, final int index) {
        if (AdContextUtils.canRequestAds(context)) {
            if (intent != null) {
                AdContextUtils.showLoadingDialog(context);
            }
            JSONObject admobAds = AdConfigLoader.configStore.optJSONObject("admob");
            Objects.requireNonNull(admobAds);
            String interstitialPlacement = admobAds.optString("interstitial");
            InterstitialAd.load(context, interstitialPlacement, new AdRequest.Builder().build(), new AdmobInterstitialListener(context, intent, index));
        } else {
            AdConfigLoader.loadNextInterstitial(4, context, intent, index);
        }
    }
    /**
     * Builds an AdLoader for the "native" placement with two listeners: one registered for the
     * native ad itself and one as the general ad listener. An empty placement falls back to
     * loadAdmobBanner; a failed consent check goes to loadNextNative with 4.
     */
    public static void loadAdmobNative(LinearLayout adContainer, int adIndex) {
        if (AdContextUtils.canRequestAds(adContainer.getContext())) {
            JSONObject admobAds = AdConfigLoader.configStore.optJSONObject("admob");
            Objects.requireNonNull(admobAds);
            String nativePlacement = admobAds.optString("native");
            if (!nativePlacement.isEmpty()) {
                Context context = adContainer.getContext();
                AdLoader adLoader = new AdLoader.Builder(context, nativePlacement).forNativeAd(new AdmobNativeAdListener(adContainer))
                        .withAdListener(new AdmobNativeListener(adContainer, adIndex)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                loadAdmobBanner(adContainer, adIndex);
            }
        } else {
            AdConfigLoader.loadNextNative(4, adContainer, adIndex);
        }
    }

    /**
     * Same structure as loadAdmobNative for the "nativebanner" placement. An empty placement falls
     * back to loadAdmobLargeBanner, and a failed check goes to loadNextBanner with 4.
     */
    public static void loadAdmobNativeBanner(LinearLayout adContainer, int adIndex) {
        if (AdContextUtils.canRequestAds(adContainer.getContext())) {
            JSONObject admobAds = AdConfigLoader.configStore.optJSONObject("admob");
            Objects.requireNonNull(admobAds);
            String nativePlacement = admobAds.optString("nativebanner");
            if (!nativePlacement.isEmpty()) {
                Context context = adContainer.getContext();
                AdLoader adLoader = new AdLoader.Builder(context, nativePlacement).forNativeAd(new AdmobNativeBannerAdListener(adContainer))
                        .withAdListener(new AdmobNativeBannerListener(adContainer, adIndex)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                loadAdmobLargeBanner(adContainer, adIndex);
            }
        } else {
            AdConfigLoader.loadNextBanner(4, adContainer, adIndex);
        }
    }

    /**
     * Creates a StartApp Banner on the activity behind the container's context and starts loading
     * it. No placement id is read from configStore here, and no consent check is made.
     */
    public static void loadStartAppBanner(LinearLayout adContainer, int adIndex) {
        Banner banner = new Banner(AdContextUtils.getActivity(adContainer.getContext()));
        banner.setBannerListener(new StartAppBannerListener(adContainer, banner, adIndex));
        banner.loadAd();
    }

    /**
     * Same as loadStartAppBanner but with an Mrec view and StartAppMrecListener.
     */
    public static void loadStartAppMrec(LinearLayout adContainer, int adIndex) {
        Mrec mrec = new Mrec(AdContextUtils.getActivity(adContainer.getContext()));
        mrec.setBannerListener(new StartAppMrecListener(adContainer, mrec, adIndex));
        mrec.loadAd();
    }
    /**
     * Loads the Yandex "banner" block at sticky size with full-width MATCH_PARENT.
     * YandexBannerListener gets the container, view and index.
     */
    public static void loadYandexBanner(LinearLayout adContainer, int adIndex) {
        final Context context = adContainer.getContext();
        BannerAdView bannerAdView = new BannerAdView(context);

        JSONObject yandexAds = AdConfigLoader.configStore.optJSONObject("yandex");
        Objects.requireNonNull(yandexAds);
        String bannerPlacement = yandexAds.optString("banner");
        bannerAdView.setBlockId(bannerPlacement);

        bannerAdView.setAdSize(com.yandex.mobile.ads.banner.AdSize.stickySize(LinearLayout.LayoutParams.MATCH_PARENT));
        bannerAdView.setBannerAdEventListener(new YandexBannerListener(adContainer, bannerAdView, adIndex));
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Uses the same "banner" block as loadYandexBanner, but at flexible size: full width and 250
     * high.
     */
    public static void loadYandexFlexibleBanner(LinearLayout adContainer, int adIndex) {
        final Context context = adContainer.getContext();
        BannerAdView bannerAdView = new BannerAdView(context);

        JSONObject yandexAds = AdConfigLoader.configStore.optJSONObject("yandex");
        Objects.requireNonNull(yandexAds);
        String bannerPlacement = yandexAds.optString("banner");
        bannerAdView.setBlockId(bannerPlacement);

        bannerAdView.setAdSize(com.yandex.mobile.ads.banner.AdSize.flexibleSize(LinearLayout.LayoutParams.MATCH_PARENT, 250));
        bannerAdView.setBannerAdEventListener(new YandexFlexibleBannerListener(adContainer, bannerAdView, adIndex));
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }
    /**
     * Loads the "native" block with automatic image loading. An empty block falls back to
     * loadYandexFlexibleBanner. There is no canRequestAds check on this path.
     */
    public static void loadYandexNative(LinearLayout adContainer, int adIndex) {
        JSONObject yandexAds = AdConfigLoader.configStore.optJSONObject("yandex");
        Objects.requireNonNull(yandexAds);
        String nativePlacement = yandexAds.optString("native");
        if (!nativePlacement.isEmpty()) {
            Context context = adContainer.getContext();
            NativeAdLoader adLoader = new NativeAdLoader(context);
            adLoader.setNativeAdLoadListener(new YandexNativeListener(adContainer, adIndex));

            final NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration
                    .Builder(nativePlacement)
                    .setShouldLoadImagesAutomatically(true)
                    .build();
            adLoader.loadAd(nativeAdRequestConfiguration);
        } else {
            loadYandexFlexibleBanner(adContainer, adIndex);
        }
    }
    /**
     * Shows the dialog when an intent is given, then creates the interstitial, sets the
     * "interstitial" block and listener, and loads it. The listener must be set before loadAd so
     * the load result is delivered to it.
     */
    public static void loadYandexInterstitial(final Context context, final Intent intent, final int index) {
        if (intent != null) {
            AdContextUtils.showLoadingDialog(context);
        }
        final com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd = new com.yandex.mobile.ads.interstitial.InterstitialAd(context);
        JSONObject yandexAds = AdConfigLoader.configStore.optJSONObject("yandex");
        Objects.requireNonNull(yandexAds);
        String interstitialPlacement = yandexAds.optString("interstitial");
        interstitialAd.setBlockId(interstitialPlacement);
        interstitialAd.setInterstitialAdEventListener(new YandexInterstitialListener(interstitialAd, context, intent, index));
        final com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Fills the container with a WebView for the "banner" URL from the "web" config object, full
     * width and 100 dp high.
     */
    public static void loadWebBanner(LinearLayout adContainer) {
        // conversion to corresponding android pixels
        JSONObject webAds = AdConfigLoader.configStore.optJSONObject("web");
        Objects.requireNonNull(webAds);
        String bannerUrl = webAds.optString("banner");
        Context context = adContainer.getContext();
        // applyDimension turns 100 dp into pixels from the display metrics, and the int cast
        // truncates; for example, density 2.75 gives 275 pixels.
        loadWebView(adContainer, bannerUrl, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics()));
    }

    /**
     * Same as loadWebBanner for the "native" URL, with a height of 350 dp; at density 2.0 that is
     * 700 pixels.
     */
    public static void loadWebNative(LinearLayout adComponent) {
        // conversion to corresponding android pixels
        JSONObject webAds = AdConfigLoader.configStore.optJSONObject("web");
        Objects.requireNonNull(webAds);
        String nativePath = webAds.optString("native");
        Context context = adComponent.getContext();
        loadWebView(adComponent, nativePath, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, context.getResources().getDisplayMetrics()));
    }

    /**
     * Creates a WebView with caching off, so every load fetches from the network, and with
     * JavaScript on. It loads linkPath, sizes the view from width and height in pixels, attaches
     * WebAdClient and WebDownloadListener bound to the container, and appends the view to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void loadWebView(LinearLayout adContainer, String linkPath, int width, int height) {
        WebView webView = new WebView(adContainer.getContext());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(linkPath);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        webView.setLayoutParams(lp);
        webView.setWebViewClient(new WebAdClient(adContainer));
        webView.setDownloadListener(new WebDownloadListener(adContainer));
        adContainer.addView(webView);
    }

    /**
     * Returns null while the client is not connected. The connection check and the read happen
     * under LocationController.syncLock, so no other holder of that lock can run between them.
     */
    public static Location getLastLocation(GoogleApiClient googleApiClient) {
        synchronized (LocationController.syncLock) {
            if (!googleApiClient.isConnected()) {
                return null;
            }
            return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }
    }
    /**
     * Registers for updates only when the client is connected, under the same lock as
     * getLastLocation. Any Throwable, including one from the lock region, is logged at WARN and
     * not rethrown.
     */
    public static void requestLocationUpdates(GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationListener locationListener) {
        try {
            synchronized (LocationController.syncLock) {
                if (googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
                }
            }
        } catch (Throwable th) {
            OneSignal.log(OneSignal.LogLevel.WARN, "FusedLocationApi.requestLocationUpdates failed!", th);
        }
    }
    /**
     * Runs restoreSummaryNotification, logs any failure at ERROR, and closes the returned cursor
     * if it is still open.
     */
    public static void updateSummaryNotificationAfterChildRemoved(Context context, DatabaseProvider databaseProvider, String group, boolean dismissed) {
        Cursor cursor = null;
        try {
            cursor = restoreSummaryNotification(context, databaseProvider, group, dismissed);
        } catch (Throwable t) {
            OneSignal.log(OneSignal.LogLevel.ERROR, "Error running updateSummaryNotificationAfterChildRemoved!", t);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }
    // checks the remaining children of the group and updates its summary notification accordingly
    public static Cursor restoreSummaryNotification(Context context, DatabaseProvider databaseProvider, String group, boolean dismissed) {
        // Selects the group's children that are still active (not dismissed, not opened, not
        // summaries), newest _id first.
        Cursor cursor = databaseProvider.query("notification",
                new String[]{"android_notification_id", "created_time"},
                "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0",
                new String[]{group}, null, null, "_id DESC");
        // Every branch closes this cursor before returning it, so callers receive a closed cursor
        // and only the isClosed check in the caller keeps its close from running twice.
        int count = cursor.getCount();
        // With no active children left, the summary is cancelled and its row is marked so it no
        // longer counts as active.
        if (count == 0) {
            // no children left, cancel the summary notification
            cursor.close();
            Integer summaryNotificationId = getSummaryNotificationId(databaseProvider, group);
            if (summaryNotificationId == null)
                return cursor;

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(summaryNotificationId);
            ContentValues contentValues = new ContentValues();
            // The dismissed argument decides the column set on the summary row: "dismissed" when
            // true, "opened" otherwise.
            contentValues.put(dismissed ? "dismissed" : "opened", 1);
            databaseProvider.update("notification", contentValues, "android_notification_id = " + summaryNotificationId, null);
            return cursor;
        } else if (count == 1) {
            // summary notification exists, restore the child notification
            cursor.close();
            // With exactly one child left, nothing is done unless an active summary row still
            // exists for the group.
            if (getSummaryNotificationId(databaseProvider, group) == null) {
                // value of android_notification_id is null
                return cursor;
            }

            NotificationDatabase db = NotificationDatabase.getInstance(context);

            Cursor restoredCursor = null;
            try {
                // The remaining child rows are read again with the restore column set and replayed
                // by showNotificationsFromCursor. Errors are logged and the second cursor is
                // always closed.
                restoredCursor = db.query("notification",
                        OSNotificationRestoreWorkManager.COLUMNS_FOR_RESTORE,
                        "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0",
                        new String[]{group}, null, null, null);
                OSNotificationRestoreWorkManager.showNotificationsFromCursor(context, restoredCursor, 0);
            } catch (Throwable t) {
                OneSignal.log(OneSignal.LogLevel.ERROR, "Error restoring notification records! ", t);
            } finally {
                if (restoredCursor != null && !restoredCursor.isClosed())
                    restoredCursor.close();
            }
        } else {
            try {
                // regenerate the summary notification for the remaining children
                cursor.moveToFirst();
                // Rows come newest first, so the first row's created_time becomes the shown time
                // of the rebuilt summary.
                long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));
                cursor.close();

                if (getSummaryNotificationId(databaseProvider, group) == null) {
                    // value of android_notification_id is null
                    return cursor;
                }

                // With two or more children, a restoring job whose payload carries only the group
                // id is used to build a fresh summary.
                NotificationGenerationJob notifJob = new NotificationGenerationJob(context);
                notifJob.restoring = true;
                notifJob.shownTimeStamp = createdTime;

                JSONObject summaryGcmJson = new JSONObject();
                summaryGcmJson.put("grp", group);
                notifJob.jsonPayload = summaryGcmJson;

                // NotificationHelper's static context, package name and resources are filled from
                // the job first, as processJobForDisplay also does before building. A
                // JSONException from building the payload is swallowed.
                NotificationHelper.currentContext = notifJob.context;
                NotificationHelper.packageName = NotificationHelper.currentContext.getPackageName();
                NotificationHelper.contextResources = NotificationHelper.currentContext.getResources();
                NotificationHelper.createSummaryNotification(notifJob, null);
            } catch (JSONException ignored) {

            }
        }
        return cursor;
    }

    /**
     * Returns the android_notification_id of the first active summary row for the group, or null
     * when there is none. Query errors are logged at ERROR and also give null; the finally block
     * closes the cursor on every path.
     */
    public static Integer getSummaryNotificationId(DatabaseProvider databaseProvider, String group) {
        Cursor cursor = null;
        try {
            cursor = databaseProvider.query("notification",
                    new String[]{"android_notification_id"},
                    "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 1",
                    new String[]{group}, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            int id = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
            cursor.close();
            return id;
        } catch (Throwable t) {
            OneSignal.log(OneSignal.LogLevel.ERROR, "Error getting android notification id for summary notification group: " + group, t);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return null;
    }

    /**
     * A missing value is false and a Boolean is returned as is. A CharSequence is true for "true"
     * in any case or exactly "1"; a Number is true when its int value is non-zero; anything else
     * is false. Examples: "TRUE" gives true, "0" gives false, 2L gives true.
     */
    public static boolean getAsBoolean(ContentValues values, String key) {
        Object value = values.get(key);
        if (value == null) {
            return false;
        }
        try {
            return (Boolean) value;
        } catch (ClassCastException e) {
            if (value instanceof CharSequence) {
                return Boolean.valueOf(value.toString()) || "1".equals(value);
            }
            return value instanceof Number && ((Number) value).intValue() != 0;
        }
    }

    public static JSONObject getCustomJson(JSONObject payload) throws JSONException {
        // optString gives an empty string when "custom" is absent, and parsing that throws
        // JSONException, so callers must handle a missing field.
        return new JSONObject(payload.optString("custom"));
    }

    /**
     * Acts only on an Android device type. It reads the display label of the
     * "com.google.android.gms" package; a label of "Market" or a missing package leaves the flag
     * false and nothing happens. Otherwise the prompt runs on the main UI thread unless the stored
     * "GT_DO_NOT_SHOW_MISSING_GPS" preference is true.
     */
    public static void showUpdateGpsDialog() {
        if (PlatformUtils.isAndroidDeviceType()) {
            boolean playServicesLabelValid = false;
            try {
                PackageManager packageManager = OneSignal.appContext.getPackageManager();
                playServicesLabelValid = !((String) packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_META_DATA).applicationInfo
                        .loadLabel(packageManager)).equals("Market");
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (playServicesLabelValid) {
                if (PreferenceStore.getBool(PreferenceStore.PREFS_NAME, "GT_DO_NOT_SHOW_MISSING_GPS", false)) {
                    return;
                }
                PlatformUtils.runOnMainUiThread(new PlayServicesPromptRunnable());
            }
        }
    }

    // maps a primitive class to its boxed counterpart
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final <T> Class<T> javaObjectType(KotlinClass<T> kotlinClass) {
        // A non-primitive class is returned unchanged. Each primitive name is matched in the
        // switch, so int gives Integer.class and void gives Void.class.
        Class type = ((ClassReference) kotlinClass).getJavaClass();
        if (!type.isPrimitive()) {
            return type;
        }
        switch (type.getName()) {
            case "double":
                type = Double.class;
                break;
            case "int":
                type = Integer.class;
                break;
            case "byte":
                type = Byte.class;
                break;
            case "char":
                type = Character.class;
                break;
            case "long":
                type = Long.class;
                break;
            case "void":
                type = Void.class;
                break;
            case "boolean":
                type = Boolean.class;
                break;
            case "float":
                type = Float.class;
                break;
            case "short":
                type = Short.class;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Starts the web interstitial activity. When a follow-up intent is given it travels as the
     * "intent" extra, so that activity can launch it afterwards.
     */
    public static void showWebInterstitial(Context context, Intent intent) {
        if (intent != null) {
            context.startActivity(new Intent(context, WebAdActivities.WebInterstitial.class).putExtra("intent", intent));
        } else {
            context.startActivity(new Intent(context, WebAdActivities.WebInterstitial.class));
        }
    }

    /**
     * Returns the android id of the newest active non-summary row, by created_time and limited to
     * one row, either in the group or among rows with no group. In the groupless case the
     * selection has no placeholder, so no arguments are passed. The result is null when no row
     * matches.
     */
    public static Integer getMostRecentNotificationIdFromGroup(NotificationDatabase db, String group, boolean isGroupless) {
        Cursor cursor = db.queryWithLimit("notification", null,
                (isGroupless ? "group_id IS NULL" : "group_id = ?") + " AND dismissed = 0 AND opened = 0 AND is_summary = 0",
                isGroupless ? null : new String[]{group}, null, null,
                "created_time DESC", "1");
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // The query asks for every column, so android_notification_id is looked up by name before
        // reading.
        Integer androidNotificationId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
        cursor.close();
        return androidNotificationId;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A null payload gives null. Otherwise a missing "custom" is passed on as null to
     * getNotificationIdFromCustom.
     */
    public static String getNotificationIdFromJson(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        return getNotificationIdFromCustom(payload.optString("custom", null));
    }

    /**
     * Returns the "i" field of the custom JSON text. Unparseable text, or text without "i", is
     * logged at DEBUG and gives null. A present "i" that is JSON null also gives null, through the
     * optString default.
     */
    public static String getNotificationIdFromCustom(String custom) {
        OneSignal.LogLevel level = OneSignal.LogLevel.DEBUG;
        try {
            JSONObject customJson = new JSONObject(custom);
            if (customJson.has("i")) {
                return customJson.optString("i", null);
            }
            OneSignal.log(level, "Not a OneSignal formatted JSON string. No 'i' field in custom.", null);
        } catch (JSONException e) {
            OneSignal.log(level, "Not a OneSignal formatted JSON String, error parsing string as JSON.", null);
        }
        return null;
    }

    // depth-first walk calling head on entering and tail on leaving each node
    public static void traverseNodes(HtmlNodeVisitor visitor, HtmlNode root) {
        // Walks the tree with a loop instead of recursion, tracking depth by hand. For root(a(b),
        // c), the calls are: head root 0, head a 1, head b 2, tail b 2, tail a 1, head c 1, tail c
        // 1, tail root 0.
        HtmlNode node = root;
        int depth = 0;
        while (node != null) {
            visitor.head(node, depth);
            // Descending to the first child comes before any tail call, so a node's tail always
            // follows the tails of all its children.
            if (node.childNodeSize() > 0) {
                node = node.childNodes().get(0);
                depth++;
                continue;
            }
            // Climbs while the current node is the last sibling, calling tail on each node left.
            // It stops at depth 0, so the climb never passes above root.
            for (; node.nextSibling() == null && depth > 0; node = node.parentNode, depth--) {
                visitor.tail(node, depth);
            }
            visitor.tail(node, depth);
            // Stopping here keeps the walk from moving on to root's own siblings when root is not
            // the top of its tree.
            if (node == root) {
                break;
            }
            node = node.nextSibling();
        }
    }

    /**
     * True only when element is an object node whose key is present and maps to a value that is
     * neither Java null nor a JsonNullNode. A missing element, a null node or a non-object node
     * gives false.
     */
    public static boolean hasNonNull(JsonNode element, String key) {
        boolean result = false;
        if (element != null && !(element instanceof JsonNullNode) && element instanceof JsonObjectNode) {
            JsonObjectNode object = element.asObject();
            if (object.has(key) && object.get(key) != null) {
                JsonNode value = object.get(key);
                if (!(value instanceof JsonNullNode)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Reads custom.a.os_in_app_message_preview_id. It returns null when custom cannot be parsed,
     * when there is no "a" entry, or when the id key is absent.
     */
    public static String getInAppPreviewId(JSONObject payload) {
        JSONObject customJson;
        try {
            customJson = getCustomJson(payload);
        } catch (JSONException e) {
            return null;
        }
        if (!customJson.has("a")) {
            return null;
        }
        JSONObject additionalData = customJson.optJSONObject("a");
        if (additionalData.has("os_in_app_message_preview_id")) {
            return additionalData.optString("os_in_app_message_preview_id");
        }
        return null;
    }

    /**
     * The listed methods are matched case-sensitively, so "post" does not count.
     */
    public static boolean requiresRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    public static boolean isHttpUrlExtra(Bundle bundle, String key) {
        String value = bundle.getString(key, "").trim();
        return value.startsWith("http://") || value.startsWith("https://");
    }

    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Throws IllegalArgumentException when the value is true; checkTrue below is its mirror.
     */
    public static void checkFalse(boolean value) {
        if (value) {
            throw new IllegalArgumentException("Must be false");
        }
    }

    /**
     * A bundle counts only when its "custom" string parses and carries an "i" value. A null or
     * empty bundle, or one without "custom", gives false; the last case is logged at DEBUG.
     */
    public static boolean isOneSignalBundle(Bundle bundle) {
        String notificationId = null;
        if (bundle != null && !bundle.isEmpty()) {
            String custom = bundle.getString("custom", null);
            if (custom != null) {
                notificationId = getNotificationIdFromCustom(custom);
            } else {
                OneSignal.log(OneSignal.LogLevel.DEBUG, "Not a OneSignal formatted Bundle. No 'custom' field in the bundle.", null);
            }
        }
        return notificationId != null;
    }

    public static void checkTrue(boolean value) {
        if (!value) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    /**
     * Collections.singletonList returns an immutable list of exactly one element, which may itself
     * be null.
     */
    public static final <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /**
     * Locale.ENGLISH keeps the result independent of the device locale; with a Turkish default,
     * for example, "I" would otherwise lower-case to a dotless i. A null value gives an empty
     * string.
     */
    public static String lowerCase(String value) {
        return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
    }

    /**
     * Performs a blocking request on a separate thread and waits for it. A call on the main thread
     * throws MainThreadException. When a method is given and privacy consent blocks requests, it
     * returns at once without touching responseHandler.
     */
    public static void makeRequest(String url, String method, JSONObject jsonBody, ResponseHandler responseHandler, int timeout, String cacheKey) {
        if (PlatformUtils.isRunningOnMainThread()) {
            throw new MainThreadException("Method: " + method + " was called from the Main Thread!");
        }
        if (method != null && OneSignal.shouldBlockForPrivacyConsent(null)) {
            return;
        }
        // A one-element array lets HttpRequestRunnable hand back the thread it may start for the
        // callback, so this method can wait for it too.
        Thread[] callbackThread = new Thread[1];
        Thread connectionThread = new Thread(new HttpRequestRunnable(callbackThread, url, method, jsonBody, responseHandler, timeout, cacheKey), "OS_HTTPConnection");
        connectionThread.start();
        // The worker gets five seconds beyond the request timeout; for post's 120000 ms that is a
        // 125000 ms join.
        long joinTimeout = timeout + 5000;
        try {
            connectionThread.join(joinTimeout);
            if (connectionThread.getState() != Thread.State.TERMINATED) {
                // A worker still running after the join is interrupted rather than waited on
                // further.
                connectionThread.interrupt();
            }
            if (callbackThread[0] != null) {
                // When a callback thread was recorded, the join has no time limit, so a slow
                // handler blocks the caller. An InterruptedException is printed and swallowed.
                callbackThread[0].join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bundle value is put under its key. A value that JSONObject.put rejects is logged and
     * its key skipped, and the rest are still copied.
     */
    public static JSONObject bundleAsJSONObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
                OneSignal.log(OneSignal.LogLevel.ERROR, "bundleAsJSONObject error for key: " + key, e);
            }
        }
        return json;
    }

    /**
     * -1 from getAndroidIdWithoutCreate means the job has no android id, so there is no row to
     * update. Otherwise the matching row is marked dismissed and the badge count is recalculated
     * from the database.
     */
    public static void markNotificationAsDismissed(NotificationGenerationJob job) {
        if (job.getAndroidIdWithoutCreate() == -1) {
            return;
        }
        OneSignal.log(OneSignal.LogLevel.DEBUG, "Marking restored or disabled notifications as dismissed: " + job.toString(), null);
        String whereStr = "android_notification_id = " + job.getAndroidIdWithoutCreate();
        NotificationDatabase db = NotificationDatabase.getInstance(job.context);
        ContentValues values = new ContentValues();
        values.put("dismissed", 1);
        db.update("notification", values, whereStr, null);
        BadgeCountUpdater.update(db, job.context);
    }

    public static boolean hasBroadcastReceiver(Context context, Intent intent) {
        // Asks the package manager which receivers match the intent; a null or empty list means no
        // receiver.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }

    public static final int floorMod(int value, int divisor) {
        // Gives a result with the sign of the divisor. For -7 and 3, the remainder is -1; its sign
        // differs from 3, so the XOR is negative and 3 is added, giving 2. For 7 and -3 the result
        // is 1 - 3 = -2. A divisor of 0 throws ArithmeticException.
        int remainder = value % divisor;
        return remainder != 0 && (remainder ^ divisor) < 0 ? remainder + divisor : remainder;
    }

    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        // Only a Collection can report its size without iteration; any other Iterable gets the
        // caller's estimate.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static String normalize(String value) {
        return lowerCase(value).trim();
    }

    /**
     * Widens Integer to Long and Float to Double and returns everything else unchanged, so 5
     * becomes 5L and 1.5f becomes 1.5. A null value throws NullPointerException at getClass.
     */
    public static Object widenNumber(Object value) {
        Class<?> type = value.getClass();
        if (type.equals(Integer.class)) {
            return (long) ((Integer) value).intValue();
        }
        return type.equals(Float.class) ? Double.valueOf(((Float) value).floatValue()) : value;
    }

    /**
     * Throws IllegalArgumentException for null or zero-length strings; whitespace-only strings
     * pass.
     */
    public static void notEmpty(String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static void notEmptyWithMessage(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws IllegalArgumentException, not NullPointerException, for a null argument.
     */
    public static void notNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    public static HtmlDocument.OutputSettings outputSettings(HtmlNode node) {
        // Uses the settings of the document at the top of the node's tree. A detached node gets
        // the settings of a fresh empty document, that is, the defaults.
        HtmlNode root = node.root();
        HtmlDocument document;
        if (root instanceof HtmlDocument) {
            document = (HtmlDocument) root;
        } else {
            document = null;
        }
        return (document == null ? new HtmlDocument("") : document).outputSettings;
    }

    // parses the html with a fresh tree builder, feeding it tokens until end of input
    public static HtmlDocument parse(String html) {
        // Every TreeBuilder field is set by hand before the loop, and the new document is linked
        // to the same parser the builder uses, so errors and settings are shared.
        TreeBuilder builder = new TreeBuilder();
        StringReader input = new StringReader(html);
        HtmlParser parser = new HtmlParser(builder);
        (builder.document = new HtmlDocument("")).parser = parser;
        builder.parser = parser;
        builder.settings = parser.settings;
        builder.reader = new CharReader(input, 32768);
        builder.currentToken = null;
        builder.tokenizer = new Tokenizer(builder.reader, parser.errors);
        builder.stack = new ArrayList<>(32);
        builder.baseUri = "";
        builder.state = TreeBuilderState.Initial;
        builder.originalState = null;
        builder.baseUriSetFromDoc = false;
        builder.headElement = null;
        builder.formElement = null;
        builder.formattingElements = new ArrayList<>();
        builder.pendingTableCharacters = new ArrayList<>();
        builder.emptyEnd = new ParseToken.EndTagToken();
        builder.framesetOk = true;
        builder.fosterInserts = false;
        Tokenizer tokenizer = builder.tokenizer;
        // Runs the tokenizer's current state until a token is pending, then delivers it to the
        // builder. The loop returns only on the end-of-file token.
        while (true) {
            if (!tokenizer.isEmitPending) {
                tokenizer.state.read(tokenizer, tokenizer.reader);
                continue;
            }
            StringBuilder charsBuilder = tokenizer.charsBuilder;
            ParseToken token;
            // Buffered characters go out before the pending token, and isEmitPending stays true,
            // so the next pass delivers the pending tag after the text that came before it.
            if (charsBuilder.length() != 0) {
                String chars = charsBuilder.toString();
                // The buffer is emptied and charsString cleared so the same characters are not
                // delivered again on the next pass.
                charsBuilder.delete(0, charsBuilder.length());
                tokenizer.charsString = null;
                ParseToken.CharacterToken charPending = tokenizer.charPending;
                token = charPending;
                charPending.data = chars;
            } else {
                String charsString = tokenizer.charsString;
                if (charsString != null) {
                    ParseToken.CharacterToken charPending = tokenizer.charPending;
                    charPending.data = charsString;
                    tokenizer.charsString = null;
                    token = charPending;
                } else {
                    // Only here is the pending flag cleared, which makes the next pass call read
                    // again.
                    tokenizer.isEmitPending = false;
                    token = tokenizer.emitPending;
                }
            }
            builder.process(token);
            // Token objects such as charPending are reused by the tokenizer, so each is reset
            // right after the builder has processed it.
            token.reset();
            if (token.type == ParseToken.Kind.EOF) {
                // At end of input the underlying reader is closed, ignoring IOException, and the
                // reader's buffers are dropped. The builder's reader, tokenizer and stack are
                // nulled, so the builder cannot be run again, and the built document is returned.
                CharReader charReader = builder.reader;
                Reader source = charReader.reader;
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                    } finally {
                        charReader.reader = null;
                        charReader.charBuffer = null;
                        charReader.stringCache = null;
                    }
                }
                builder.reader = null;
                builder.tokenizer = null;
                builder.stack = null;
                return builder.document;
            }
        }
    }

    /**
     * Only GET and HEAD are excluded, matched case-sensitively; every other method string,
     * including unknown ones, is allowed a body.
     */
    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void postAsync(String url, JSONObject jsonBody, ResponseHandler responseHandler) {
        // Returns at once; the POST runs on its own thread named "OS_REST_ASYNC_POST", and
        // responseHandler is invoked from there.
        new Thread(new AsyncPostRunnable(url, jsonBody, responseHandler), "OS_REST_ASYNC_POST").start();
    }

    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        // Exact equality is checked first. With ignoreCase, both upper-case and lower-case forms
        // are compared, because matching upper case alone does not cover every character pair.
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        if (Character.toUpperCase(first) == Character.toUpperCase(second)) {
            return true;
        }
        return Character.toLowerCase(first) == Character.toLowerCase(second);
    }

    public static void post(String url, JSONObject jsonBody, ResponseHandler responseHandler) {
        // Blocks through makeRequest with a 120000 ms timeout and no cache key, so it must not run
        // on the main thread.
        makeRequest(url, "POST", jsonBody, responseHandler, 120000, null);
    }

    public static final boolean stringEquals(String first, String second, boolean ignoreCase) {
        // Two nulls are equal, and a null never equals a non-null string.
        if (first == null) {
            return second == null;
        }
        return !ignoreCase ? first.equals(second) : first.equalsIgnoreCase(second);
    }

    /**
     * Processes an incoming push bundle and reports through callback. A bundle that is not in this
     * format is reported at once with a default result. Otherwise pushPayload is set, the "o"
     * buttons are rewritten into custom.a, a preview message short-circuits, and the rest
     * continues through checkNotValidOrDuplicated with NotificationCheckCallback.
     */
    public static void processBundleFromReceiver(Context context, Bundle bundle, BundleProcessedCallback callback) {
        ProcessedBundleResult result = new ProcessedBundleResult();
        if (!isOneSignalBundle(bundle)) {
            callback.onBundleProcessed(result);
            return;
        }
        result.pushPayload = true;
        if (bundle.containsKey("o")) {
            try {
                JSONObject customJson = new JSONObject(bundle.getString("custom"));
                JSONObject additionalData;
                if (customJson.has("a")) {
                    additionalData = customJson.getJSONObject("a");
                } else {
                    additionalData = new JSONObject();
                }
                // Each button's short keys are renamed: n becomes text, i becomes id (defaulting
                // to the text), and p becomes icon. Example: [{"n":"Yes"}] becomes
                // [{"id":"Yes","text":"Yes"}].
                JSONArray buttons = new JSONArray(bundle.getString("o"));
                // "o" is removed from the bundle, so a second pass over the same bundle skips this
                // rewrite.
                bundle.remove("o");
                for (int i = 0; i < buttons.length(); i++) {
                    JSONObject button = buttons.getJSONObject(i);
                    String buttonText = button.getString("n");
                    button.remove("n");
                    String buttonId;
                    if (button.has("i")) {
                        buttonId = button.getString("i");
                        button.remove("i");
                    } else {
                        buttonId = buttonText;
                    }
                    button.put("id", buttonId);
                    button.put("text", buttonText);
                    if (button.has("p")) {
                        button.put("icon", button.getString("p"));
                        button.remove("p");
                    }
                }
                additionalData.put("actionButtons", buttons);
                additionalData.put("actionId", "__DEFAULT__");
                // When "a" already existed, additionalData is that same object inside customJson
                // and was changed in place; only a newly made object needs to be attached.
                if (!customJson.has("a")) {
                    customJson.put("a", additionalData);
                }
                // The rewritten custom JSON replaces the bundle's string so every later reader
                // sees the buttons in their new form.
                bundle.putString("custom", customJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after the rewrite, so the lookup sees the updated custom field.
        String previewId = getInAppPreviewId(bundleAsJSONObject(bundle));
        if (previewId != null) {
            // A preview is displayed only when initialisation is done and the app is in the
            // foreground. Either way, the bundle then finishes here without normal notification
            // handling.
            if (OneSignal.initDone && OneSignal.inForeground) {
                result.inAppPreviewShown = true;
                OneSignal.getInAppMessageController().displayPreviewMessage(previewId);
            }
            callback.onBundleProcessed(result);
            return;
        }
        BundleResultCallback resultCallback = new BundleResultCallback(result, callback);
        JSONObject jsonPayload = bundleAsJSONObject(bundle);
        // The receive time is taken in whole seconds.
        long timestamp = System.currentTimeMillis() / 1000L;
        boolean isRestoring = bundle.getBoolean("is_restoring", false);
        // The priority string is parsed as an int, so "10" counts as high priority and "9" does
        // not. A non-numeric value throws NumberFormatException.
        boolean isHighPriority = Integer.parseInt(bundle.getString("pri", "0")) > 9;
        OneSignal.checkNotValidOrDuplicated(jsonPayload, new NotificationCheckCallback(isRestoring, context, bundle, resultCallback, jsonPayload, timestamp, isHighPriority, result));
    }

    /**
     * Builds, posts and records one notification and returns its android id. A payload with
     * neither an extender nor a non-empty "alert" is not posted: shown stays false and the id is
     * taken without creating one. Unless restoring, the job is then saved, its id removed from
     * OSNotificationWorkManager.notificationIds, and reported as received.
     */
    public static int processJobForDisplay(NotificationController controller, boolean opened, boolean fromBackgroundLogic) {
        OneSignal.log(OneSignal.LogLevel.DEBUG, "Starting processJobForDisplay opened: " + opened + " fromBackgroundLogic: " + fromBackgroundLogic, null);
        NotificationGenerationJob job = controller.notificationJob;
        // A collapse_key other than "do_not_collapse" reuses the android id of an active row with
        // the same collapse_id. Posting under that id replaces the earlier notification instead of
        // adding one.
        if (!job.restoring && job.jsonPayload.has("collapse_key") && !"do_not_collapse".equals(job.jsonPayload.optString("collapse_key"))) {
            String collapseId = job.jsonPayload.optString("collapse_key");
            Cursor cursor = NotificationDatabase.getInstance(job.context)
                    .query("notification", new String[]{"android_notification_id"},
                    "collapse_id = ? AND dismissed = 0 AND opened = 0 ", new String[]{collapseId}, null, null, null);
            if (cursor.moveToFirst()) {
                Integer androidId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
                // An id already set on the notification wins over the collapsed one.
                if (androidId != null && !job.notification.hasNotificationId()) {
                    job.notification.androidNotificationId = androidId;
                }
            }
            cursor.close();
        }
        int androidNotificationId = job.getAndroidIdWithoutCreate();
        boolean shown;
        if (job.notification.notificationExtender != null || PlatformUtils.isStringNotEmpty(job.jsonPayload.optString("alert"))) {
            androidNotificationId = job.getAndroidId();
            if (fromBackgroundLogic) {
                OneSignal.LogLevel level = OneSignal.LogLevel.INFO;
                if (!OneSignal.inForeground) {
                    OneSignal.log(level, "App is in background, show notification", null);
                } else {
                    OneSignal.log(level, "No NotificationWillShowInForegroundHandler setup, show notification", null);
                }
            }
            NotificationHelper.currentContext = job.context;
            NotificationHelper.packageName = NotificationHelper.currentContext.getPackageName();
            NotificationHelper.contextResources = NotificationHelper.currentContext.getResources();
            // The check comes after the static context fields are set, so a main-thread call still
            // leaves them changed before MainThreadException is thrown.
            if (PlatformUtils.isRunningOnMainThread()) {
                throw new MainThreadException("Process for showing a notification should never been done on Main Thread!");
            }
            int notificationId = job.getAndroidId();
            JSONObject payload = job.jsonPayload;
            String group = payload.optString("grp", null);
            ArrayList<StatusBarNotification> grouplessNotifications = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (StatusBarNotification statusBarNotification : getActiveNotifications(NotificationHelper.currentContext)) {
                    Notification activeNotification = statusBarNotification.getNotification();
                    boolean isGroupSummary = NotificationLimiter.isGroupSummary(statusBarNotification);
                    // Notifications with no group, or with the catch-all "os_group_undefined"
                    // group, count as groupless; summaries are left out.
                    boolean isGroupless = activeNotification.getGroup() == null || activeNotification.getGroup().equals("os_group_undefined");
                    if (!isGroupSummary && isGroupless) {
                        grouplessNotifications.add(statusBarNotification);
                    }
                }
                // Once three or more groupless notifications are showing and this one has no
                // group, each existing one is re-posted under "os_group_undefined" and this one
                // joins it. For example, the fourth ungrouped arrival triggers the grouping.
                if (group == null && grouplessNotifications.size() >= 3) {
                    Context groupContext = NotificationHelper.currentContext;
                    for (StatusBarNotification statusBarNotification : grouplessNotifications) {
                        // recoverBuilder rebuilds from the posted notification, so re-posting
                        // under the same id changes only its group.
                        Notification grouped = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? Notification.Builder.recoverBuilder(groupContext, statusBarNotification.getNotification())
                                : new Notification.Builder(groupContext)).setGroup("os_group_undefined").build();
                        new NotificationManagerHelper(groupContext).notify(statusBarNotification.getId(), grouped);
                    }
                    group = "os_group_undefined";
                }
            }
            NotificationHelper.BuilderHolder builderHolder = NotificationHelper.getBaseNotificationBuilder(job);
            NotificationBuilder notifBuilder = builderHolder.compatBuilder;
            NotificationHelper.addNotificationActionButtons(payload, notifBuilder, notificationId, null);
            // A failure while adding the background image is logged and the notification is still
            // built without it.
            try {
                NotificationHelper.addBackgroundImage(payload, notifBuilder);
            } catch (Throwable t) {
                OneSignal.log(OneSignal.LogLevel.ERROR, "Could not set background notification image!", t);
            }
            if (job.notification.notificationExtender != null) {
                try {
                    // The builder's private notification, contentText and contentTitle fields are
                    // read by reflection. This captures the flags and sound before the extender
                    // runs, and the title, body, flags and sound after it. Any failure here is
                    // printed and building goes on.
                    Field notificationField = NotificationBuilder.class.getDeclaredField("notification");
                    notificationField.setAccessible(true);
                    Notification originalNotification = (Notification) notificationField.get(notifBuilder);
                    job.orgFlags = originalNotification.flags;
                    job.orgSound = originalNotification.sound;
                    job.notification.notificationExtender.extend(notifBuilder);
                    Notification extendedNotification = (Notification) notificationField.get(notifBuilder);
                    Field contentTextField = NotificationBuilder.class.getDeclaredField("contentText");
                    contentTextField.setAccessible(true);
                    CharSequence contentText = (CharSequence) contentTextField.get(notifBuilder);
                    Field contentTitleField = NotificationBuilder.class.getDeclaredField("contentTitle");
                    contentTitleField.setAccessible(true);
                    CharSequence contentTitle = (CharSequence) contentTitleField.get(notifBuilder);
                    job.overriddenBodyFromExtender = contentText;
                    job.overriddenTitleFromExtender = contentTitle;
                    // When restoring, the original overrides are kept, so a replay does not record
                    // a different sound or flags.
                    if (!job.restoring) {
                        job.overriddenFlags = extendedNotification.flags;
                        job.overriddenSound = extendedNotification.sound;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Restored notifications have their alert options removed so a replay stays silent.
            if (job.restoring) {
                NotificationHelper.removeNotifyOptions(notifBuilder);
            }
            int notificationCount;
            // One more slot is counted when the notification belongs to a group, because a summary
            // may be posted with it.
            if (group != null) {
                notificationCount = 2;
            } else {
                notificationCount = 1;
            }
            Context limitContext = NotificationHelper.currentContext;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NotificationLimiter.clearOldestOverLimitStandard(limitContext, notificationCount);
                } else {
                    NotificationLimiter.clearOldestOverLimitFallback(limitContext, notificationCount);
                }
            } catch (Throwable t) {
                // Any failure of the standard limiter falls back to the fallback method with the
                // same count.
                NotificationLimiter.clearOldestOverLimitFallback(limitContext, notificationCount);
            }
            Notification notification;
            if (group != null) {
                // Random request codes keep each PendingIntent distinct, so intents of different
                // notifications do not overwrite each other's extras.
                Random random = new SecureRandom();
                notifBuilder.contentIntent = NotificationHelper.getNewActionPendingIntent(random.nextInt(), NotificationHelper.getNewBaseIntent(notificationId).putExtra("onesignalData", payload.toString()).putExtra("grp", group));
                PendingIntent deleteIntent = NotificationHelper.getNewDismissActionPendingIntent(random.nextInt(), NotificationHelper.getNewBaseDismissIntent(notificationId).putExtra("grp", group));
                notifBuilder.notification.deleteIntent = deleteIntent;
                notifBuilder.groupKey = group;
                try {
                    // The assignment sits in a try so a failure here leaves the rest of the build
                    // unaffected.
                    notifBuilder.groupAlertBehavior = Notification.GROUP_ALERT_SUMMARY;
                } catch (Throwable t) {
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // Below Android N, on a non-restoring job, a changed sound is cleared while the
                // child is built and then put back on the builder, which the later summary build
                // may read.
                boolean singleNotificationWorkaround = sdkInt < Build.VERSION_CODES.N && !job.restoring;
                if (singleNotificationWorkaround) {
                    Uri overriddenSound = job.overriddenSound;
                    if (overriddenSound != null && !overriddenSound.equals(job.orgSound)) {
                        notifBuilder.setSound(null);
                    }
                }
                notification = notifBuilder.build();
                if (singleNotificationWorkaround) {
                    notifBuilder.setSound(job.overriddenSound);
                }
                if (sdkInt >= Build.VERSION_CODES.N && group.equals("os_group_undefined")) {
                    // The summary counts the groupless notifications plus this one; three already
                    // showing give "4 new messages".
                    int count = grouplessNotifications.size() + 1;
                    SecureRandom summaryRandom = new SecureRandom();
                    String summaryMessage = count + " new messages";
                    // The summary uses one fixed id for both its content intent and the notify
                    // call, so each new post replaces the previous catch-all summary.
                    PendingIntent summaryContentIntent = NotificationHelper.getNewActionPendingIntent(summaryRandom.nextInt(), NotificationHelper.createBaseSummaryIntent(-718463522, job.jsonPayload, "os_group_undefined"));
                    PendingIntent summaryDeleteIntent = NotificationHelper.getNewDismissActionPendingIntent(summaryRandom.nextInt(), NotificationHelper.getNewBaseDismissIntent(0).putExtra("summary", "os_group_undefined"));
                    NotificationBuilder summaryBuilder = NotificationHelper.getBaseNotificationBuilder(job).compatBuilder;
                    Uri overriddenSound = job.overriddenSound;
                    if (overriddenSound != null) {
                        summaryBuilder.setSound(overriddenSound);
                    }
                    Integer overriddenFlags = job.overriddenFlags;
                    if (overriddenFlags != null) {
                        summaryBuilder.setDefaults(overriddenFlags);
                    }
                    summaryBuilder.contentIntent = summaryContentIntent;
                    summaryBuilder.notification.deleteIntent = summaryDeleteIntent;
                    summaryBuilder.setContentTitle(NotificationHelper.currentContext.getPackageManager().getApplicationLabel(NotificationHelper.currentContext.getApplicationInfo()));
                    summaryBuilder.setContentText(summaryMessage);
                    summaryBuilder.number = count;
                    summaryBuilder.notification.icon = NotificationHelper.getDefaultSmallIconId();
                    summaryBuilder.setLargeIcon(NotificationHelper.resizeBitmapForLargeIconArea(NotificationHelper.loadBitmap("ic_onesignal_large_icon_default")));
                    // The summary alerts only once and is not cancelled automatically when tapped.
                    summaryBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
                    summaryBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
                    summaryBuilder.groupKey = "os_group_undefined";
                    summaryBuilder.groupSummary = true;
                    try {
                        summaryBuilder.groupAlertBehavior = Notification.GROUP_ALERT_SUMMARY;
                    } catch (Throwable t) {
                    }
                    NotificationStyle style = new NotificationBigTextStyle();
                    style.bigText = NotificationBuilder.limitCharSequenceLength(summaryMessage);
                    summaryBuilder.setStyle(style);
                    Notification summaryNotification = summaryBuilder.build();
                    new NotificationManagerHelper(NotificationHelper.currentContext).notify(-718463522, summaryNotification);
                } else {
                    // Named groups get their summary from createSummaryNotification, which
                    // receives the child's builder holder.
                    NotificationHelper.createSummaryNotification(job, builderHolder);
                }
            } else {
                Random random = new SecureRandom();
                notifBuilder.contentIntent = NotificationHelper.getNewActionPendingIntent(random.nextInt(), NotificationHelper.getNewBaseIntent(notificationId).putExtra("onesignalData", payload.toString()));
                PendingIntent deleteIntent = NotificationHelper.getNewDismissActionPendingIntent(random.nextInt(), NotificationHelper.getNewBaseDismissIntent(notificationId));
                notifBuilder.notification.deleteIntent = deleteIntent;
                notification = notifBuilder.build();
            }
            NotificationHelper.addVendorSettings(builderHolder, notification);
            // The notification is posted before the shown check, so shown only records whether the
            // system would display it.
            new NotificationManagerHelper(NotificationHelper.currentContext).notify(notificationId, notification);
            // From API 26, a posted notification counts as shown only if the app's notifications
            // are enabled and its channel is not at IMPORTANCE_NONE. A channel that cannot be found
            // counts as shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context channelContext = NotificationHelper.currentContext;
                String channelId = notification.getChannelId();
                if (!new NotificationManagerHelper(channelContext).areNotificationsEnabled()) {
                    shown = false;
                } else {
                    NotificationChannel notificationChannel = ((NotificationManager) channelContext.getSystemService(Context.NOTIFICATION_SERVICE))
                            .getNotificationChannel(channelId);
                    if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        shown = false;
                    } else {
                        shown = true;
                    }
                }
            } else {
                shown = true;
            }
        } else {
            shown = false;
        }
        // Restoring jobs are not saved again, since their rows already exist, and are not reported
        // as received a second time.
        if (!job.restoring) {
            saveNotification(job, opened, shown);
            String notificationIdFromJson = getNotificationIdFromJson(controller.notificationJob.jsonPayload);
            if (PlatformUtils.isStringNotEmpty(notificationIdFromJson)) {
                OSNotificationWorkManager.notificationIds.remove(notificationIdFromJson);
            }
            OneSignal.handleNotificationReceived(job);
        }
        return androidNotificationId;
    }

    /**
     * Stores the job as a new "notification" row, then, for displayed notifications, may send a
     * receive receipt and records the id for session tracking. If the job already has an android
     * id, the existing row with that id is first marked dismissed and the badge count refreshed,
     * so a collapsed notification leaves one active row. A JSONException while saving is printed
     * and processing continues.
     */
    public static void saveNotification(NotificationGenerationJob job, boolean opened, boolean isNotificationToDisplay) {
        OneSignal.LogLevel level = OneSignal.LogLevel.DEBUG;
        OneSignal.log(level, "Saving Notification job: " + job.toString(), null);
        Context context = job.context;
        JSONObject jsonPayload = job.jsonPayload;
        try {
            JSONObject customJson = getCustomJson(jsonPayload);
            NotificationDatabase db = NotificationDatabase.getInstance(job.context);
            if (job.getAndroidIdWithoutCreate() != -1) {
                String whereStr = "android_notification_id = " + job.getAndroidIdWithoutCreate();
                ContentValues dismissValues = new ContentValues();
                dismissValues.put("dismissed", 1);
                db.update("notification", dismissValues, whereStr, null);
                BadgeCountUpdater.update(db, context);
            }
            ContentValues values = new ContentValues();
            // optString stores an empty string, not null, when custom has no "i".
            values.put("notification_id", customJson.optString("i"));
            if (jsonPayload.has("grp")) {
                values.put("group_id", jsonPayload.optString("grp"));
            }
            if (jsonPayload.has("collapse_key") && !"do_not_collapse".equals(jsonPayload.optString("collapse_key"))) {
                values.put("collapse_id", jsonPayload.optString("collapse_key"));
            }
            values.put("opened", opened ? 1 : 0);
            // Opened notifications are stored without an android id, and the badge is refreshed
            // only for unopened ones.
            if (!opened) {
                values.put("android_notification_id", job.getAndroidIdWithoutCreate());
            }
            if (job.getTitle() != null) {
                values.put("title", job.getTitle().toString());
            }
            if (job.getBody() != null) {
                values.put("message", job.getBody().toString());
            }
            // Expiry in seconds is the send time (or now) in milliseconds divided by 1000, plus
            // the TTL, which defaults to 259200 seconds. For example, a send time of 1000000000 ms
            // gives 1000000 + 259200 = 1259200.
            values.put("expire_time",
                    jsonPayload.optLong("google.sent_time", System.currentTimeMillis()) / 1000L
                    + jsonPayload.optInt("google.ttl", 259200));
            values.put("full_data", jsonPayload.toString());
            db.insert("notification", null, values);
            OneSignal.log(level, "Notification saved values: " + values.toString(), null);
            if (!opened) {
                BadgeCountUpdater.update(db, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A notification that was not displayed is marked dismissed, and no receipt is sent for
        // it.
        if (!isNotificationToDisplay) {
            markNotificationAsDismissed(job);
            return;
        }
        JSONObject payload = job.jsonPayload;
        String notificationId;
        if (payload != null) {
            try {
                JSONObject customJson = new JSONObject(payload.getString("custom"));
                if (customJson.has("i")) {
                    notificationId = customJson.optString("i", null);
                } else {
                    OneSignal.logger.debug("Not a OneSignal formatted FCM message. No 'i' field in custom.");
                    notificationId = null;
                }
            } catch (JSONException e) {
                OneSignal.logger.debug("Not a OneSignal formatted FCM message. No 'custom' field in the JSONObject.");
                notificationId = null;
            }
        } else {
            notificationId = null;
        }
        ReceiveReceiptManager receiptManager;
        // The receipt manager is created lazily under the class lock, so concurrent calls share
        // one instance.
        synchronized (ReceiveReceiptManager.class) {
            if (ReceiveReceiptManager.instance == null) {
                ReceiveReceiptManager.instance = new ReceiveReceiptManager();
            }
            receiptManager = ReceiveReceiptManager.instance;
        }
        String currentAppId = OneSignal.appId;
        String appId;
        // The live app id is preferred, and the saved one is used when it is null or empty.
        if (currentAppId != null && !currentAppId.isEmpty()) {
            appId = OneSignal.appId;
        } else {
            appId = OneSignal.getSavedAppId();
        }
        String playerId = OneSignal.getUserId();
        // Receipts go out only when the stored "PREFS_OS_RECEIVE_RECEIPTS_ENABLED" flag is true;
        // the PUT then runs on its own thread.
        if (!PreferenceStore.getBool(PreferenceStore.PREFS_NAME, "PREFS_OS_RECEIVE_RECEIPTS_ENABLED", false)) {
            OneSignal.log(level, "sendReceiveReceipt disable", null);
        } else {
            OneSignal.log(level, "sendReceiveReceipt appId: " + appId + " playerId: " + playerId + " notificationId: " + notificationId, null);
            ReceiptResponseHandler responseHandler = new ReceiptResponseHandler(receiptManager, notificationId);
            try {
                JSONObject body = new JSONObject().put("app_id", appId).put("player_id", playerId);
                String url = "notifications/" + notificationId + "/report_received";
                new Thread(new AsyncPutRunnable(url, body, responseHandler), "OS_REST_ASYNC_PUT").start();
            } catch (JSONException e) {
                OneSignal.log(OneSignal.LogLevel.ERROR, "Generating direct receive receipt:JSON Failed.", e);
            }
        }
        SessionManager sessionManager = OneSignal.sessionManager;
        sessionManager.logger.debug("OneSignal SessionManager onNotificationReceived notificationId: " + notificationId);
        // The channel tracker saves the last id only when it is non-empty.
        if (notificationId != null && !notificationId.isEmpty()) {
            sessionManager.trackerFactory.getNotificationChannelTracker().saveLastId(notificationId);
        }
    }

    /**
     * Delegates to String.regionMatches, using the case-insensitive overload only when ignoreCase
     * is set.
     */
    public static final boolean regionMatches(String text, int offset, String other, int otherOffset, int length, boolean ignoreCase) {
        return !ignoreCase ? text.regionMatches(offset, other, otherOffset, length)
                : text.regionMatches(ignoreCase, offset, other, otherOffset, length);
    }

    /**
     * Replaces every non-overlapping match from left to right, so "a-b-c" with "-" to "+" gives
     * "a+b+c", and "aaa" with "aa" to "b" gives "ba". An empty text or search, a null replacement,
     * or no match returns the text unchanged.
     */
    public static String replace(String text, String search, String replacement) {
        if (!isEmpty(text) && !isEmpty(search) && replacement != null) {
            int start = 0;
            int found = text.indexOf(search, 0);
            if (found != -1) {
                int searchLength = search.length();
                int increase = replacement.length() - searchLength;
                // When the replacement is longer, capacity is padded by 16 times the growth per
                // match; a shorter replacement adds nothing.
                int extraCapacity = (increase < 0 ? 0 : increase) * 16;
                StringBuilder builder = new StringBuilder(text.length() + extraCapacity);
                for (; found != -1; found = text.indexOf(search, start)) {
                    builder.append(text, start, found);
                    builder.append(replacement);
                    start = found + searchLength;
                }
                return builder.append(text, start, text.length()).toString();
            }
        }
        return text;
    }

    /**
     * mask bit 4 forces ignoreCase to false, so passing 4 always gives a case-sensitive search.
     * Example: "aXbX" with "X" to "-" gives "a-b-"; with no match the text is returned as is.
     */
    public static String replaceDefault(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        int start = 0;
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        int occurrence = StringSearch.indexOf(text, oldValue, 0, ignoreCase);
        if (occurrence >= 0) {
            int oldLength = oldValue.length();
            int step = 1;
            // An empty oldValue still advances by one character per match, so the search moves
            // forward.
            if (oldLength >= 1) {
                step = oldLength;
            }
            int remaining = text.length() - oldLength;
            int capacity = newValue.length() + remaining;
            // A negative sum means the int capacity overflowed, and that is reported as
            // OutOfMemoryError.
            if (capacity < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder builder = new StringBuilder(capacity);
            do {
                builder.append(text, start, occurrence).append(newValue);
                start = occurrence + oldLength;
                // Only an empty oldValue can match at the text's length; breaking there stops the
                // search from going past the end.
                if (occurrence >= text.length()) {
                    break;
                }
                occurrence = StringSearch.indexOf(text, oldValue, occurrence + step, ignoreCase);
            } while (occurrence > 0);
            return builder.append(text, start, text.length()).toString();
        }
        return text;
    }

    public static void getAsync(String url, ResponseHandler responseHandler, String cacheKey) {
        // Returns at once; the GET, with its optional cache key, runs on a thread named
        // "OS_REST_ASYNC_GET".
        new Thread(new AsyncGetRunnable(url, responseHandler, cacheKey), "OS_REST_ASYNC_GET").start();
    }

    public static String requestPath(RequestUrl url) {
        // Joins the encoded path and query with "?" only when a query exists, so "/a/b" with "x=1"
        // gives "/a/b?x=1".
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    public static StatusBarNotification[] getActiveNotifications(Context context) {
        // Starts as an empty array, so any Throwable from the system call yields no notifications
        // rather than an exception.
        StatusBarNotification[] notifications = new StatusBarNotification[0];
        try {
            notifications = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        } catch (Throwable t) {
        }
        return notifications;
    }

    public static void scheduleTrigger(TimerTask task, String triggerId, long delay) {
        OneSignal.log(OneSignal.LogLevel.DEBUG, "scheduleTrigger: " + triggerId + " delay: " + delay, null);
        // Each trigger gets a new Timer, and so its own thread named after the trigger id; the
        // delay is in milliseconds.
        new Timer("trigger_timer:" + triggerId).schedule(task, delay);
    }

    public static boolean getBooleanOrDefault(JsonNode element, String key, boolean defaultValue) {
        // hasNonNull guarantees an object node with a non-null value, so the chained reads here
        // cannot hit a missing key.
        if (hasNonNull(element, key)) {
            return element.asObject().get(key).asBoolean();
        }
        return defaultValue;
    }

    public static JsonObjectNode getObjectOrNull(JsonNode element, String key) {
        if (hasNonNull(element, key)) {
            return element.asObject().get(key).asObject();
        }
        return null;
    }

    public static Bitmap decodeAssetBitmap(ViewUtility.Asset asset, Context context) {
        // Decodes the base64 image, then scales it by the device density: the target density is
        // density times inDensity. At density 2.0 the target is 660, so the bitmap comes out at
        // twice its source size.
        byte[] bytes = Base64.decode(asset.base64src, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 330;
        options.inTargetDensity = (int) (context.getResources().getDisplayMetrics().density * options.inDensity);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Turns an expected entry count into a hash map capacity that holds it at a 0.75 load factor.
     * Sizes below 3 get one extra slot; 12 gives 12 / 0.75 + 1 = 17; sizes of 1073741824 or more
     * give Integer.MAX_VALUE. Negative input is returned unchanged.
     */
    public static final int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }
}
