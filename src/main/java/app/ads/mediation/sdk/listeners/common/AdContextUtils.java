package app.ads.mediation.sdk.listeners.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

/** Context, consent and loading-dialog helpers shared by the ad loaders and listeners. */
public class AdContextUtils {
    private static ProgressDialog loadingDialog;

    /** The Activity behind the context, unwrapping ContextWrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** False only when the IAB TCF keys say GDPR applies and purpose 1 (storage) is not consented. */
    public static boolean canRequestAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("IABTCF_gdprApplies", 0) != 1
                || prefs.getString("IABTCF_PurposeConsents", "").startsWith("1");
    }

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Replaces the container's views with adView and shows the container. */
    public static void placeAd(LinearLayout container, View adView) {
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /** Dismisses the loading dialog and starts intent, if any: what follows a closed or missing interstitial. */
    public static void closeInterstitial(Context context, Intent intent) {
        dismissLoadingDialog();
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
