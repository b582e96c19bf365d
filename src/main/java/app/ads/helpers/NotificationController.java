/*
 * Wraps one NotificationGenerationJob in a public, mutable field.
 */
package app.ads.helpers;

public class NotificationController {
    public NotificationGenerationJob notificationJob;

    public NotificationController(NotificationGenerationJob job) {
        notificationJob = job;
    }
}
