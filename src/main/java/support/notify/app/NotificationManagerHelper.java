/*
 * Wraps the system NotificationManager, fetched once in the constructor, and forwards posting and
 * the enabled check to it.
 */
package support.notify.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerHelper {
    private final NotificationManager manager;

    public NotificationManagerHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }

    /**
     * Returns false when the user has blocked this app's notifications.
     */
    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
