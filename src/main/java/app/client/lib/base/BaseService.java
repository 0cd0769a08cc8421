/*
 * Abstract service base that passes every logging call to AppLog, using the concrete class name as
 * the tag. It also keeps the application context once the service is created. onBind returns null,
 * so clients cannot bind to it unless a subclass overrides that method.
 */
package app.client.lib.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.client.main.util.AppLog;

/**
 * Service基类
 */
public abstract class BaseService extends Service implements AppLogger {

    /**
     * Log 的Tag字符串
     */
    private String tagName = getClass().getName();

    /**
     * 这个是全局的Context
     */
    protected Context mContext;

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext stays null until onCreate runs, and the application context it holds outlives
        // this service.
        mContext = getApplicationContext();
    }

    @Override
    public void log(String info) {
        AppLog.log(tagName, info);
    }

    @Override
    public void log(String info, Throwable e) {
        AppLog.log(tagName, info, e);
    }

    @Override
    public void logError(String info) {
        AppLog.errorLog(tagName, info);
    }

    @Override
    public void logError(String info, Throwable e) {
        AppLog.errorLog(tagName, info, e);
    }

    @Override
    public void logError(Throwable e) {
        AppLog.errorLog(tagName, e);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means bindService callers receive no interface for this service.
        return null;
    }

}
