/*
 * Shows a three-button dialog on the activity that OneSignal.getCurrentActivity() returns, and
 * returns without showing anything when that is null. Update starts an ACTION_VIEW intent on the
 * market details URI for com.google.android.gms. Skip only dismisses the dialog. Never Ask Again
 * stores true under GT_DO_NOT_SHOW_MISSING_GPS in the PreferenceStore.PREFS_NAME file, and run()
 * itself never reads that flag.
 */
package app.ads.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/** Asks the user, over the current activity, to update Google Play services. */
public class PlayServicesPromptRunnable implements Runnable {
    @Override
    public void run() {
        final Activity activity = OneSignal.getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("To receive push notifications please press 'Update' to enable 'Google Play services'.")
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"))))
                .setNegativeButton("Skip", (dialog, which) -> dialog.dismiss())
                .setNeutralButton("Never Ask Again", (dialog, which) -> PreferenceStore.saveBool(
                        PreferenceStore.PREFS_NAME, "GT_DO_NOT_SHOW_MISSING_GPS", true))
                .show();
    }
}
