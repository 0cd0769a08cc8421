package app.client.main.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Random;

import app.shell.main.AdDialog;
import app.shell.main.AppSettings;

public class AdManagerHolder {
    private static final Random random = new Random();

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void addRandomAd(Activity activity) {
        addRandomAd(false, activity);
    }

    /** 有广告时弹出；force 为 false 时只是偶尔弹出 */
    public static void addRandomAd(boolean force, Activity activity) {
        if (!AppSettings.offlineMode || (!force && random.nextInt(3) != 0)) {
            return;
        }
        TTNativeExpressAd ad = NativeAdManager.getInstance().getAd(activity, AppSettings.scrollOffset);
        if (ad != null) {
            AdDialog dialog = new AdDialog(activity);
            dialog.setAd(ad);
            dialog.show();
        }
    }

    public static void showFullAd(Activity activity) {
        addRandomAd(true, activity);
    }
}
