/*
 * Makes the platform big-text style from bigText each time create() is called.
 */
package support.notify.app;

import android.app.Notification;

public class NotificationBigTextStyle extends NotificationStyle {
    @Override
    public Notification.Style create() {
        return new Notification.BigTextStyle().bigText(bigText);
    }
}
