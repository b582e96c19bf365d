// Small working replacement for outside code: OneSignal's OSNotificationRestoreWorkManager, reduced to
// re-posting stored notification rows through AdUtils.processJobForDisplay.
package com.onesignal;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.helpers.AdUtils;
import app.ads.helpers.NotificationController;
import app.ads.helpers.NotificationGenerationJob;

public class OSNotificationRestoreWorkManager {
    public static final String[] COLUMNS_FOR_RESTORE = {"notification_id", "android_notification_id", "full_data", "created_time"};

    /** Re-posts each row as a restoring job on a worker thread (not the main thread) and waits for it. */
    public static void showNotificationsFromCursor(Context context, Cursor cursor, int delay) {
        Thread worker = new Thread(() -> {
            while (cursor.moveToNext()) {
                NotificationGenerationJob job = new NotificationGenerationJob(context);
                job.restoring = true;
                job.notification.androidNotificationId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
                job.shownTimeStamp = cursor.getLong(cursor.getColumnIndex("created_time"));
                try {
                    job.jsonPayload = new JSONObject(cursor.getString(cursor.getColumnIndex("full_data")));
                } catch (JSONException e) {
                    continue;
                }
                SystemClock.sleep(delay);
                AdUtils.processJobForDisplay(new NotificationController(job), false, false);
            }
        }, "OS_RESTORE_NOTIFS");
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
