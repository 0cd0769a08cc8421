package app.client.main.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import webshell.browser.app.MainActivity;

/**
 * 欢迎页上的内容（如开屏广告），结束时关闭欢迎页
 */
public abstract class WelcomePage {
    protected Activity activity;

    public WelcomePage(Activity activity) {
        this.activity = activity;
    }

    public abstract void load(RelativeLayout container);

    protected void jump() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideWelcome();
        }
    }

    public abstract void destory();
}
