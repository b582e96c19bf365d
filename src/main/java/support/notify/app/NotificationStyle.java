package support.notify.app;

import android.app.Notification;

/** A style that NotificationBuilder.build() turns into the platform style. */
public abstract class NotificationStyle {
    public CharSequence bigText;

    public abstract Notification.Style create();
}
