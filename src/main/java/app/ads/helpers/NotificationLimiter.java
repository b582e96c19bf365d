/*
 * Cancels the oldest notifications so that, after count more are posted, no more than MAX_ACTIVE
 * remain. The standard path takes what the system shows and sorts the non-summary ones by post
 * time. The fallback uses stored live rows ordered by _id. Both call remove, which cancels by
 * Android id and marks matching rows dismissed so that later counts skip them.
 */
package app.ads.helpers;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/** Keeps at most 49 notifications showing by cancelling the oldest. */
public class NotificationLimiter {
    static final int MAX_ACTIVE = 49;

    public static boolean isGroupSummary(StatusBarNotification notification) {
        return (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }

    /** Makes room for {@code count} more, oldest shown non-summary notification first. */
    public static void clearOldestOverLimitStandard(Context context, int count) {
        StatusBarNotification[] active = AdUtils.getActiveNotifications(context);
        // For example, 50 showing and 1 incoming gives 50 - 49 + 1 = 2 to remove, and zero or less
        // removes nothing. Summaries count toward the total but are never removed.
        int excess = active.length - MAX_ACTIVE + count;
        List<StatusBarNotification> children = new ArrayList<>();
        for (StatusBarNotification notification : active) {
            if (!isGroupSummary(notification)) {
                children.add(notification);
            }
        }
        // Ascending post time puts the oldest first.
        children.sort((a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
        for (int i = 0; i < excess && i < children.size(); i++) {
            remove(context, children.get(i).getId());
        }
    }

    /** The same from the stored live rows, oldest row first. */
    public static void clearOldestOverLimitFallback(Context context, int count) {
        Cursor cursor = NotificationDatabase.getInstance(context).query("notification", new String[]{"android_notification_id"},
                "dismissed = 0 AND opened = 0 AND is_summary = 0", null, null, null, "_id");
        int excess = cursor.getCount() - MAX_ACTIVE + count;
        // The post-decrement means that an excess of 2 runs the body at most twice, and the loop
        // stops early when rows run out.
        while (excess-- > 0 && cursor.moveToNext()) {
            remove(context, cursor.getInt(0));
        }
        cursor.close();
    }

    static void remove(Context context, int androidId) {
        AdUtils.getNotificationManager(context).cancel(androidId);
        ContentValues values = new ContentValues();
        values.put("dismissed", 1);
        // Every row with that Android id is marked dismissed, whether or not cancel found a
        // showing notification.
        NotificationDatabase.getInstance(context).update("notification", values,
                "android_notification_id = ?", new String[]{String.valueOf(androidId)});
    }
}
