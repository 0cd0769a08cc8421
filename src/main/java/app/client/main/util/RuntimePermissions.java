package app.client.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import webshell.browser.app.util.PermissionCallback;
import webshell.browser.app.util.PermissionChecker;

public class RuntimePermissions {
    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 申请尚未授予的权限，并告诉回调此刻是否都已授予 */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        boolean granted = PermissionChecker.isHasPermisssions(activity, permissions);
        if (!granted) {
            PermissionChecker.requestPermisssions(activity, permissions, 1);
        }
        callback.CallBack(granted);
    }
}
