package support.notify.app;

/** Lets the app change a notification's builder before it is built. */
public interface NotificationExtender {
    NotificationBuilder extend(NotificationBuilder builder);
}
