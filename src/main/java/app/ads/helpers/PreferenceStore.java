/*
 * Opens a private-mode SharedPreferences file by name through OneSignal.appContext on every call,
 * then reads or writes one boolean or string key; a read returns the given default when the key is
 * absent.
 */
package app.ads.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences of OneSignal.appContext. */
public class PreferenceStore {

    public static final String PREFS_NAME = "OneSignal";

    private static SharedPreferences prefs(String name) {
        return OneSignal.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBool(String prefs, String key, boolean def) {
        return prefs(prefs).getBoolean(key, def);
    }

    public static void saveBool(String prefs, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the new value.
        prefs(prefs).edit().putBoolean(key, value).apply();
    }

    public static String getString(String prefs, String key, String def) {
        return prefs(prefs).getString(key, def);
    }

    public static void saveString(String prefs, String key, String value) {
        prefs(prefs).edit().putString(key, value).apply();
    }
}
