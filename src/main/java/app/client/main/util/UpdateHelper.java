/*
 * Starts the update check on a new thread and supplies its helpers: a plain HTTP GET that returns
 * the body as text, and a lookup of the installed version code.
 */
package app.client.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.codec.Base64Decoder;

public class UpdateHelper {
    public static void show(Activity activity, String url, boolean force) {
        // On API 22 and up a missing permission is requested, but the request is asynchronous and
        // the check thread starts at once without waiting for the answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permission = Base64Decoder.decode("");
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Base64Decoder.decode(""), permission}, 1);
            }
        }
        new Thread(new UpdateCheckTask(force, activity, url)).start();
    }

    public static String getStringContent(String url) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (InputStream inputStream = ((HttpURLConnection) new URL(url).openConnection()).getInputStream()) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    // Bytes are collected in 1 KB reads and turned into text with the platform
                    // default charset when the stream ends.
                    return byteArrayOutputStream.toString();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, returns
            // an empty string rather than null.
            return "";
        }
    }

    public static long getAppVersionCode(Context context) {
        try {
            return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Returns 0 on failure, which matches the server text only if the server also reports
            // 0.
            return 0;
        }
    }
}
