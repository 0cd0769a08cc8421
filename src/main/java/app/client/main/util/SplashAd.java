package app.client.main.util;

import android.app.Activity;
import android.app.AlertDialog;

import app.shell.main.R;

public class SplashAd {
    /** 公告对话框；keepAlive 为 false 时点确定即退出 */
    public static void show(Activity activity, String title, String message, boolean keepAlive) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.edhcagifedd), new ExitOnDismissListener(keepAlive));
        dialog.show();
    }
}
