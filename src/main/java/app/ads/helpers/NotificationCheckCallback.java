/*
 * Carries a received payload and its processing context until the duplicate check answers. A
 * duplicate or invalid result is reported at once. Otherwise a NotificationGenerationJob is built
 * from the payload and processed for display. In both paths resultCallback.onResult is what hands
 * the ProcessedBundleResult back to the app.
 */
package app.ads.helpers;

import android.content.Context;
import android.os.Bundle;
import org.json.JSONObject;

/** Told by OneSignal.checkNotValidOrDuplicated whether to display the payload. */
public class NotificationCheckCallback {

    final boolean isRestoring, isHighPriority;
    final Context context;
    final Bundle bundle;
    final BundleResultCallback resultCallback;
    final JSONObject jsonPayload;
    final long timestamp;
    final ProcessedBundleResult result;

    public NotificationCheckCallback(boolean isRestoring, Context context, Bundle bundle, BundleResultCallback resultCallback,
            JSONObject jsonPayload, long timestamp, boolean isHighPriority, ProcessedBundleResult result) {
        this.isRestoring = isRestoring;
        this.context = context;
        this.bundle = bundle;
        this.resultCallback = resultCallback;
        this.jsonPayload = jsonPayload;
        this.timestamp = timestamp;
        this.isHighPriority = isHighPriority;
        this.result = result;
    }

    /** A duplicate or invalid payload reports at once; a new one is displayed on a worker thread. */
    public void onResult(boolean notValidOrDuplicated) {
        if (notValidOrDuplicated) {
            // isDup is set before reporting so that the app's callback sees it in the shared
            // result.
            result.isDup = true;
            resultCallback.onResult();
            return;
        }
        final NotificationGenerationJob job = new NotificationGenerationJob(context);
        job.jsonPayload = jsonPayload;
        job.shownTimeStamp = timestamp;
        job.restoring = isRestoring;
        // The extender is read from OneSignal at this moment, so a later change does not affect
        // this job.
        job.notification.notificationExtender = OneSignal.notificationExtender;
        // Display work runs on a new thread, so onResult returns at once; the result is reported
        // from that thread only after processJobForDisplay returns.
        new Thread(new Runnable() {
            public void run() {
                AdUtils.processJobForDisplay(new NotificationController(job), false, true);
                resultCallback.onResult();
            }
        }, "OS_PROCESS_NOTIFICATION").start();
    }
}
