// Small working replacement for outside code: OneSignal's OSNotificationWorkManager, reduced to the
// set of notification ids being processed that AdUtils reads.
package com.onesignal;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OSNotificationWorkManager {
    public static final Set<String> notificationIds = ConcurrentHashMap.newKeySet();
}
