/*
 * Reads and writes app settings in one shared preferences file opened in multi-process mode,
 * caching the handle in a static field that the first call of any method fills from the given
 * context.
 */
package app.client.main.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    /**
     * Shared by all methods and filled lazily; after the first call, the context argument of later
     * calls is ignored, so the file always comes from whichever context arrived first.
     */
    private static SharedPreferences sharedPreferences;

    public static boolean getBoolean(Context context, String key, Boolean def) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences.getBoolean(key, def);
    }

    public static String getString(Context context, String key, String def) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences.getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }

        // commit writes synchronously and blocks the calling thread until the value is stored.
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences.getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences.getLong(key, def);
    }

}
