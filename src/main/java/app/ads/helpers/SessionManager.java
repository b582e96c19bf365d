/*
 * Holds a Logger and a TrackerFactory whose single ChannelTracker writes a notification id under
 * PREFS_OS_LAST_NOTIFICATION_ID in the PreferenceStore.PREFS_NAME file.
 */
package app.ads.helpers;

/** Session tracking: remembers the last received notification id. */
public class SessionManager {

    public Logger logger;
    public TrackerFactory trackerFactory = new TrackerFactory();

    public SessionManager(Logger logger) {
        this.logger = logger;
    }

    public static class TrackerFactory {
        /**
         * Created once per factory, so every getNotificationChannelTracker() call on the same
         * factory returns this same tracker.
         */
        private final ChannelTracker notificationChannelTracker = new ChannelTracker();

        public ChannelTracker getNotificationChannelTracker() {
            return notificationChannelTracker;
        }
    }

    public static class ChannelTracker {
        public static final String LAST_ID_KEY = "PREFS_OS_LAST_NOTIFICATION_ID";

        public void saveLastId(String id) {
            PreferenceStore.saveString(PreferenceStore.PREFS_NAME, LAST_ID_KEY, id);
        }
    }
}
