/*
 * Sends messages to OneSignal.log at DEBUG level without a throwable.
 */
package app.ads.helpers;

public class Logger {

    public void debug(String message) {
        OneSignal.log(OneSignal.LogLevel.DEBUG, message, null);
    }
}
