/*
 * Holds the mutable state of one notification while it is processed. This covers the payload, the
 * context, the restore flag and display time, the original and extender-overridden sound and
 * flags, and a nested holder for the Android id and the extender. The Android id is drawn from
 * SecureRandom on the first getAndroidId call and kept afterwards. getAndroidIdWithoutCreate
 * reports -1 while no id exists.
 */
package app.ads.helpers;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.security.SecureRandom;

import support.notify.app.NotificationExtender;

/** One notification to show: its payload, Android id and what an extender changed. */
public class NotificationGenerationJob {
    public Context context;
    public JSONObject jsonPayload;
    public boolean restoring;
    public long shownTimeStamp;
    public Integer orgFlags;
    public Uri orgSound;
    public CharSequence overriddenBodyFromExtender;
    public CharSequence overriddenTitleFromExtender;
    public Integer overriddenFlags;
    public Uri overriddenSound;
    public JobNotification notification = new JobNotification();

    public NotificationGenerationJob(Context context) {
        this.context = context;
    }

    /**
     * JobNotification keeps the Android id and the extender apart from the payload state, and it
     * starts with neither set.
     */
    public static class JobNotification {
        public Integer androidNotificationId;
        public NotificationExtender notificationExtender;

        public boolean hasNotificationId() {
            return androidNotificationId != null;
        }
    }

    public int getAndroidId() {
        if (!notification.hasNotificationId()) {
            // A random int may be negative or zero; once set, later calls reuse it.
            notification.androidNotificationId = new SecureRandom().nextInt();
        }
        return notification.androidNotificationId;
    }

    public int getAndroidIdWithoutCreate() {
        return notification.hasNotificationId() ? notification.androidNotificationId : -1;
    }

    public CharSequence getTitle() {
        // An extender override wins; otherwise the payload's "title" is used, or null when it is
        // absent.
        return overriddenTitleFromExtender != null ? overriddenTitleFromExtender : jsonPayload.optString("title", null);
    }

    public CharSequence getBody() {
        // The same rule applies here, using the payload's "alert" key for the body.
        return overriddenBodyFromExtender != null ? overriddenBodyFromExtender : jsonPayload.optString("alert", null);
    }

    @Override
    public String toString() {
        return "NotificationGenerationJob{jsonPayload=" + jsonPayload + ", restoring=" + restoring
                + ", shownTimeStamp=" + shownTimeStamp + ", androidNotificationId=" + notification.androidNotificationId + "}";
    }
}
