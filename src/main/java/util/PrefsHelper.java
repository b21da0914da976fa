/*
 * Static reads and writes of single keys in the "settings" preferences file, fetched anew through
 * App.instance on every call, so the class keeps no state and needs App.instance set whenever a
 * method runs. Writes use apply, which returns before the change reaches disk, while later reads
 * in the process already see the new value.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sudo.App;

public class PrefsHelper {
    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
