/*
 * Application subclass that starts third-party libraries when the process starts. It exposes the
 * application instance, a main-thread Handler, the main thread id and the screen density as
 * statics. MultiDex is installed in attachBaseContext, before onCreate runs, and getInstance
 * throws IllegalStateException until onCreate has assigned the instance.
 */
package app.shell.main;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.commonsdk.UMConfigure;

import app.client.main.util.ActivityJumper;

public class App extends Application {
    private static App instance;
    private static Handler mainHandler;
    private static int mainThreadId;
    public static int requestCodeFile = 33231;
    public static int requestCodeCamera = 33221;
    public static int requestCodePermission = 332341;
    public static float screenDensity;
    public static boolean debugEnabled = true;
    public static boolean initialized = false;

    public static Handler getHandler() {
        return mainHandler;
    }

    public static Context getContext() {
        return getInstance();
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static App getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.init(getApplicationContext());
        // Umeng pre-initialisation is skipped when the configured key is empty.
        if (!AppSettings.umengAppKey.equals("")) {
            UMConfigure.preInit(this, AppSettings.umengAppKey, getString(R.string.umeng_channel));
        }
        AppSettings.init();
        // The instance is set only after the calls above, so getInstance or getContext reached
        // during them would throw.
        instance = this;
        mainThreadId = android.os.Process.myTid();
        // Created on the main thread during onCreate, so it posts to the main looper.
        mainHandler = new Handler();
        screenDensity = getResources().getDisplayMetrics().density;
        ActivityJumper.initApp(this);
    }
}
