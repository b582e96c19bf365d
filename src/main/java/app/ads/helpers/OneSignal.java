/*
 * Holds process-wide push state in static fields, with entry points for initialization, logging,
 * privacy-consent gating, saved ids and the received-notification hook. initWithContext stores the
 * app context and id and saves the id to preferences. It also tracks the resumed activity through
 * lifecycle callbacks, so getCurrentActivity is null until an activity resumes and again while it
 * is paused. checkNotValidOrDuplicated uses both the stored notification table and an in-memory id
 * set to decide whether a payload goes on to display.
 */
package app.ads.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import com.onesignal.OSNotificationWorkManager;
import org.json.JSONObject;
import support.notify.app.NotificationExtender;

/** Push state and entry points: the app calls initWithContext first. */
public class OneSignal {

    public enum LogLevel { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    /** The app's hook for each received notification. */
    public interface NotificationReceivedHandler {
        void notificationReceived(NotificationGenerationJob job);
    }

    public static Context appContext;
    public static String appId;
    public static boolean initDone, inForeground;
    public static boolean requiresUserPrivacyConsent;
    public static String apiUrl = "https://onesignal.com/api/v1/";
    public static Logger logger = new Logger();
    public static SessionManager sessionManager = new SessionManager(logger);
    public static NotificationExtender notificationExtender;
    public static NotificationReceivedHandler notificationReceivedHandler;
    private static Activity currentActivity;
    private static final InAppMessageController inAppMessageController = new InAppMessageController();

    public static void initWithContext(Context context, String appId) {
        // The cast below requires this context to be the Application, as getApplicationContext
        // returns in an ordinary app.
        appContext = context.getApplicationContext();
        OneSignal.appId = appId;
        PreferenceStore.saveString(PreferenceStore.PREFS_NAME, "GT_APP_ID", appId);
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Only resume and pause are used; the other callbacks are empty because the interface
            // requires them.
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                inForeground = true;
            }

            public void onActivityPaused(Activity activity) {
                // Work that runs between a pause and the next resume finds no activity.
                currentActivity = null;
                inForeground = false;
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        // initDone becomes true only after the callbacks are registered.
        initDone = true;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void log(LogLevel level, String message, Throwable throwable) {
        // LogLevel.NONE writes nothing, even when passed directly.
        if (level == LogLevel.NONE) {
            return;
        }
        // FATAL..VERBOSE (ordinal 1..6) map to Log.ASSERT..Log.VERBOSE (7..2).
        Log.println(8 - level.ordinal(), "OneSignal", throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }

    public static boolean shouldBlockForPrivacyConsent(String methodName) {
        // Calls are blocked only when consent is required and the stored consent flag is false or
        // missing.
        if (requiresUserPrivacyConsent && !PreferenceStore.getBool(PreferenceStore.PREFS_NAME, "ONESIGNAL_USER_PROVIDED_CONSENT", false)) {
            log(LogLevel.WARN, "Method " + methodName + " was called before the user provided privacy consent.", null);
            return true;
        }
        return false;
    }

    public static String getSavedAppId() {
        // This is read back from preferences, so it survives restarts, unlike the appId field.
        return PreferenceStore.getString(PreferenceStore.PREFS_NAME, "GT_APP_ID", null);
    }

    public static String getUserId() {
        // Nothing in this class writes GT_PLAYER_ID, so this returns null until it is saved
        // elsewhere.
        return PreferenceStore.getString(PreferenceStore.PREFS_NAME, "GT_PLAYER_ID", null);
    }

    public static InAppMessageController getInAppMessageController() {
        return inAppMessageController;
    }

    /**
     * Tells the callback true for a payload without id or with an id already stored or being
     * processed; otherwise marks the id as being processed and tells it false.
     */
    public static void checkNotValidOrDuplicated(JSONObject payload, NotificationCheckCallback callback) {
        String id = AdUtils.getNotificationIdFromJson(payload);
        if (id == null) {
            log(LogLevel.DEBUG, "Notification without id, not processed", null);
            callback.onResult(true);
            return;
        }
        Cursor cursor = NotificationDatabase.getInstance(callback.context).query("notification",
                new String[]{"notification_id"}, "notification_id = ?", new String[]{id}, null, null, null);
        // Only whether any row matches is needed, and the cursor is closed before the in-memory
        // check.
        boolean stored = cursor.moveToFirst();
        cursor.close();
        // add() is false when the id is already being processed.
        if (stored || !OSNotificationWorkManager.notificationIds.add(id)) {
            log(LogLevel.DEBUG, "Duplicate notification id: " + id, null);
            callback.onResult(true);
            return;
        }
        // The id stays in notificationIds from here on, because this class never removes it.
        callback.onResult(false);
    }

    public static void handleNotificationReceived(NotificationGenerationJob job) {
        log(LogLevel.DEBUG, "Notification received: " + job, null);
        // The hook is optional; without one, the job is only logged.
        if (notificationReceivedHandler != null) {
            notificationReceivedHandler.notificationReceived(job);
        }
    }
}
