package app.ads.helpers;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PlatformUtils {

    /** False on Amazon devices, which have no Google services. */
    public static boolean isAndroidDeviceType() {
        return !"Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnMainUiThread(Runnable runnable) {
        if (isRunningOnMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static boolean isRunningOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isStringNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
