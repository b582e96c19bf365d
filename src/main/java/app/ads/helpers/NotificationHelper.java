/*
 * Assembles Android notifications from a job's JSON payload in steps. First a base builder is made
 * with the channel, title, text, icons, time and big-text style. Callers then add action buttons,
 * a big-picture background, silent mode for restores, open and dismiss intents, or a group
 * summary. Every method reads the static currentContext, packageName and contextResources, so
 * those must be set before any call. A group summary's Android id is stored as a row with
 * is_summary 1 and is looked up through AdUtils.getSummaryNotificationId on the next summary for
 * that group.
 */
package app.ads.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;

import support.notify.app.NotificationBigTextStyle;
import support.notify.app.NotificationBuilder;
import support.notify.app.NotificationManagerHelper;
import support.notify.app.NotificationStyle;

/** Builds the parts of a notification; works from the statics AdUtils sets before each use. */
public class NotificationHelper {
    public static Context currentContext;
    public static String packageName;
    public static Resources contextResources;
    /**
     * Every notification built here uses this single channel.
     */
    static final String CHANNEL_ID = "os_default";
    /**
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
     * code, and FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
     */
    static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /**
     * Pairs the builder with whether a large icon was actually loaded, which addVendorSettings
     * checks later.
     */
    public static class BuilderHolder {
        public NotificationBuilder compatBuilder;
        public boolean hasLargeIcon;
    }

    public static BuilderHolder getBaseNotificationBuilder(NotificationGenerationJob job) {
        JSONObject payload = job.jsonPayload;
        // Channels exist only from Android O; creating one that already exists does not reset the
        // user's settings for it, so it is done on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) currentContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        BuilderHolder holder = new BuilderHolder();
        NotificationBuilder builder = holder.compatBuilder = new NotificationBuilder(currentContext, CHANNEL_ID);
        CharSequence title = payload.optString("title", null);
        String message = payload.optString("alert", null);
        // With no payload title, the app's label is shown instead.
        builder.setContentTitle(title != null ? title
                : currentContext.getPackageManager().getApplicationLabel(currentContext.getApplicationInfo()));
        // Auto cancel removes the notification when the user taps it.
        builder.setContentText(message).setDefaults(Notification.DEFAULT_ALL).setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.notification.icon = getDefaultSmallIconId();
        // shownTimeStamp is in seconds and 0 means unset, which leaves the builder's own time; for
        // example, 1000 becomes 1000000 ms.
        if (job.shownTimeStamp != 0) {
            builder.notification.when = job.shownTimeStamp * 1000L;
        }
        // When the drawable is missing, loadBitmap returns null, the resize passes null through,
        // and hasLargeIcon stays false.
        Bitmap largeIcon = resizeBitmapForLargeIconArea(loadBitmap("ic_onesignal_large_icon_default"));
        holder.hasLargeIcon = largeIcon != null;
        builder.setLargeIcon(largeIcon);
        // Big text repeats the alert so that long messages can be expanded; addBackgroundImage may
        // replace this style later.
        NotificationStyle style = new NotificationBigTextStyle();
        style.bigText = message;
        builder.setStyle(style);
        return holder;
    }

    /** One action per custom.a.actionButtons entry ({id, text, icon}); group rides along as "grp". */
    public static void addNotificationActionButtons(JSONObject payload, NotificationBuilder builder, int notificationId, String group) {
        try {
            // Buttons live under the "a" object of getCustomJson; a missing object or array means
            // no buttons are added.
            JSONObject additionalData = AdUtils.getCustomJson(payload).optJSONObject("a");
            JSONArray buttons = additionalData == null ? null : additionalData.optJSONArray("actionButtons");
            // getJSONObject throws on a non-object entry, which ends the loop and logs, but
            // buttons added before it stay.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                // Each button opens the app with the whole payload, its id and the group.
                Intent intent = getNewBaseIntent(notificationId).putExtra("onesignalData", payload.toString())
                        .putExtra("actionId", button.optString("id")).putExtra("grp", group);
                // An unknown icon name gives resource id 0, which means no icon.
                int icon = contextResources.getIdentifier(button.optString("icon"), "drawable", packageName);
                // A fresh random request code keeps each button's PendingIntent separate, because
                // an equal code with FLAG_UPDATE_CURRENT would overwrite the extras of another.
                builder.addAction(icon, button.optString("text"), getNewActionPendingIntent(new SecureRandom().nextInt(), intent));
            }
        } catch (JSONException e) {
            OneSignal.log(OneSignal.LogLevel.ERROR, "Could not add action buttons", e);
        }
    }

    /** "bg_img" ({"img": resource name or URL}) is shown as the expanded picture. */
    public static void addBackgroundImage(JSONObject payload, NotificationBuilder builder) throws JSONException {
        if (!payload.has("bg_img")) {
            return;
        }
        // bg_img holds JSON text that is parsed again here, and malformed text throws
        // JSONException to the caller. A missing img gives an empty name, which loadBitmap turns
        // into null.
        final Bitmap image = loadBitmap(new JSONObject(payload.optString("bg_img")).optString("img"));
        if (image != null) {
            // This replaces any style set earlier, such as the base big-text style.
            builder.setStyle(new NotificationStyle() {
                @Override
                public Notification.Style create() {
                    return new Notification.BigPictureStyle().bigPicture(image);
                }
            });
        }
    }

    /** Makes a restored notification silent. */
    public static void removeNotifyOptions(NotificationBuilder builder) {
        // Clearing the defaults drops sound, vibration and lights, and alert-once keeps a rebuilt
        // notification from alerting again.
        builder.setDefaults(0).setSound(null).setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
    }

    public static PendingIntent getNewActionPendingIntent(int requestCode, Intent intent) {
        return PendingIntent.getActivity(currentContext, requestCode, intent, FLAGS);
    }

    /** Opens the app with the notification's Android id. */
    public static Intent getNewBaseIntent(int notificationId) {
        Intent launch = currentContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // When the package has no launcher activity, this falls back to a bare ACTION_MAIN intent
        // for it. NEW_TASK is needed to start an activity from a non-activity context.
        return (launch != null ? launch : new Intent(Intent.ACTION_MAIN).setPackage(packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("androidNotificationId", notificationId);
    }

    public static PendingIntent getNewDismissActionPendingIntent(int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(currentContext, requestCode, intent, FLAGS);
    }

    /** Broadcast within the app when the user dismisses a notification. */
    public static Intent getNewBaseDismissIntent(int notificationId) {
        // The action name is scoped by package name, and setPackage limits delivery to this app.
        return new Intent(packageName + ".NOTIFICATION_DISMISSED").setPackage(packageName)
                .putExtra("androidNotificationId", notificationId).putExtra("dismissed", true);
    }

    public static Intent createBaseSummaryIntent(int summaryId, JSONObject payload, String group) {
        return getNewBaseIntent(summaryId).putExtra("onesignalData", payload.toString()).putExtra("summary", group);
    }

    /** The app's "ic_stat_onesignal_default" drawable, else a system icon. */
    public static int getDefaultSmallIconId() {
        int id = contextResources.getIdentifier("ic_stat_onesignal_default", "drawable", packageName);
        // getIdentifier returns 0 when the drawable does not exist.
        return id != 0 ? id : android.R.drawable.ic_popup_reminder;
    }

    /** Scales down, keeping the aspect, to fit the system's large icon size. */
    public static Bitmap resizeBitmapForLargeIconArea(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float maxWidth = contextResources.getDimension(android.R.dimen.notification_large_icon_width);
        float maxHeight = contextResources.getDimension(android.R.dimen.notification_large_icon_height);
        // The smaller ratio makes both sides fit. For example, 512x256 into a 128x128 area gives
        // scale 0.25 and a 128x64 result. Bitmaps that already fit are returned unchanged and
        // never enlarged.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    /** A drawable by name or an http(s) URL; null when it cannot be had. */
    public static Bitmap loadBitmap(String source) {
        try {
            // Remote images are fetched on the calling thread. Any failure, including a missing
            // resource or a null source, is logged and gives null.
            if (source.startsWith("http://") || source.startsWith("https://")) {
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeResource(contextResources, contextResources.getIdentifier(source, "drawable", packageName));
        } catch (Throwable t) {
            OneSignal.log(OneSignal.LogLevel.WARN, "Could not load image " + source, t);
            return null;
        }
    }

    /**
     * Posts the summary of the job's group over its live rows (plus the job itself when fresh),
     * under the stored summary id or a new one then saved. Restoring jobs rebuild it silently.
     */
    public static void createSummaryNotification(NotificationGenerationJob job, BuilderHolder holder) {
        String group = job.jsonPayload.optString("grp", null);
        NotificationDatabase db = NotificationDatabase.getInstance(currentContext);
        Integer storedId = AdUtils.getSummaryNotificationId(db, group);
        // Reusing the stored id updates the existing summary in place; otherwise a random id is
        // drawn and stored at the end.
        int summaryId = storedId != null ? storedId : new SecureRandom().nextInt();
        final Notification.InboxStyle inbox = new Notification.InboxStyle();
        int count = 0;
        // A fresh job is listed and counted here, while a restoring job is left out and only
        // stored rows appear.
        if (!job.restoring) {
            inbox.addLine(line(job.getTitle(), job.getBody()));
            count++;
        }
        // Rows come newest first. For example, one fresh job plus two stored rows gives three
        // lines and the text "3 new messages".
        Cursor cursor = db.query("notification", new String[]{"title", "message"},
                "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", new String[]{group}, null, null, "_id DESC");
        for (; cursor.moveToNext(); count++) {
            inbox.addLine(line(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        String text = count + " new messages";
        NotificationBuilder summary = getBaseNotificationBuilder(job).compatBuilder;
        // A restored summary is made silent, while a fresh one takes the sound of the child
        // builder.
        if (job.restoring) {
            removeNotifyOptions(summary);
        } else {
            summary.setSound(holder.compatBuilder.notification.sound);
        }
        SecureRandom random = new SecureRandom();
        // Tapping the summary opens the app with the summary id, payload and group, and dismissing
        // it broadcasts id 0 with the group.
        summary.contentIntent = getNewActionPendingIntent(random.nextInt(), createBaseSummaryIntent(summaryId, job.jsonPayload, group));
        summary.notification.deleteIntent = getNewDismissActionPendingIntent(random.nextInt(), getNewBaseDismissIntent(0).putExtra("summary", group));
        // Auto cancel is cleared, so tapping leaves the summary in place.
        summary.setContentText(text).setFlag(Notification.FLAG_AUTO_CANCEL, false);
        summary.number = count;
        summary.groupKey = group;
        summary.groupSummary = true;
        // GROUP_ALERT_SUMMARY lets only the summary alert and keeps the group's children silent.
        summary.groupAlertBehavior = Notification.GROUP_ALERT_SUMMARY;
        summary.setStyle(new NotificationStyle() {
            @Override
            public Notification.Style create() {
                return inbox;
            }
        });
        new NotificationManagerHelper(currentContext).notify(summaryId, summary.build());
        // Only a newly drawn id is stored; the row gets no notification_id, title or message.
        if (storedId == null) {
            ContentValues values = new ContentValues();
            values.put("android_notification_id", summaryId);
            values.put("group_id", group);
            values.put("is_summary", 1);
            db.insert("notification", null, values);
        }
    }

    private static CharSequence line(CharSequence title, CharSequence message) {
        // Joins the title and message with a space, so ("Sale", null) gives "Sale "; with no title
        // only the message is used.
        return title == null ? message : title + " " + (message == null ? "" : message);
    }

    /** Xiaomi shows a notification's large icon only when told to through its extraNotification. */
    public static void addVendorSettings(BuilderHolder holder, Notification notification) {
        // This runs only when a large icon was set and the manufacturer matches. Any reflection
        // failure, such as the field being absent, is ignored.
        if (!holder.hasLargeIcon || !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Object extra = Notification.class.getDeclaredField("extraNotification").get(notification);
            extra.getClass().getDeclaredMethod("setCustomizedIcon", boolean.class).invoke(extra, true);
        } catch (Throwable ignored) {
        }
    }
}
