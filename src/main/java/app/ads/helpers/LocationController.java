package app.ads.helpers;

/** Holds the lock that location calls run under. */
public class LocationController {
    public static final Object syncLock = new Object();
}
