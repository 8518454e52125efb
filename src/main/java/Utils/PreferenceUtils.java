package Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's shared preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A flag that reads true until it is stored false.
     */
    public static boolean getBooleanPreferences(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }

    /**
     * The stored text, or "" where none is stored.
     */
    public static String getStringPreferences(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveStringPreferences(Context context, String value, String key) {
        preferences(context).edit().putString(key, value).apply();
    }
}
