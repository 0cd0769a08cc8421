/*
 * Abstract dialog base that stores the creating context and uses the runtime class name as a log
 * tag. Its logging methods take messages and exceptions but have empty bodies, so nothing is
 * output.
 */
package app.client.lib.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog基类
 */
public abstract class BaseDialog extends Dialog implements AppLogger {

    /**
     * Log 的Tag字符串
     */
    protected String tagName;
    /**
     * 构造时传入的Context
     */
    protected Context mContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context con) {
        // getClass() returns the concrete subclass, so each dialog type gets its own tag.
        tagName = getClass().getName();
        mContext = con;
    }

    @Override
    public void log(String info) {

    }

    @Override
    public void log(String info, Throwable e) {

    }

    @Override
    public void logError(String info) {

    }

    @Override
    public void logError(String info, Throwable e) {

    }

    @Override
    public void logError(Throwable e) {

    }
}
