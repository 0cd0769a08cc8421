package webshell.browser.app.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import app.client.main.util.RuntimePermissions;

public class PermissionChecker {
    public static boolean isHasPermisssions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!RuntimePermissions.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermisssions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
