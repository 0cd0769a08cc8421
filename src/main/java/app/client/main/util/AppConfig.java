package app.client.main.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.shell.main.App;

public class AppConfig {
    /** 网页文字缩放（百分比） */
    public static int defaultTextSize = 100;
    public static int textSize = defaultTextSize;

    public static Handler getHandler() {
        return App.getHandler();
    }

    public static Context getContext() {
        return App.getContext();
    }

    /** 在主线程执行：已在主线程则立即执行，否则投递到主线程 */
    public static void runInMainThread(Runnable runnable) {
        if (android.os.Process.myTid() == App.getMainThreadId()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setAndroidNativeLightStatusBar(activity, false, color);
    }
}
