/*
 * Counts the stored notification rows that are not dismissed, not opened and not group summaries.
 * It broadcasts that count with the package name and the class of the app's launcher activity.
 */
package app.ads.helpers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/** Sends the number of live notifications as the launcher badge. */
public class BadgeCountUpdater {
    public static void update(NotificationDatabase db, Context context) {
        // Only _id is selected because only the row count is used, and the cursor is closed before
        // the broadcast.
        Cursor cursor = db.query("notification", new String[]{"_id"},
                "dismissed = 0 AND opened = 0 AND is_summary = 0", null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        String packageName = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // When the package has no launch intent, the class-name extra is sent as null.
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", packageName)
                .putExtra("badge_count_class_name", launch == null ? null : launch.getComponent().getClassName()));
    }
}
