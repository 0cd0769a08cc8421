package app.client.main.util;

import android.util.Log;

public class AppLog {
    public static void log(String tag, String info) {
        Log.i(tag, info);
    }

    public static void log(String tag, String info, Throwable ex) {
        Log.i(tag, info, ex);
    }

    public static void errorLog(String tag, String info) {
        Log.e(tag, info);
    }

    public static void errorLog(String tag, String info, Throwable ex) {
        Log.e(tag, info, ex);
    }

    public static void errorLog(String tag, Throwable ex) {
        Log.e(tag, ex.getMessage(), ex);
    }
}
