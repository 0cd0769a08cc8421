package app.client.main.util;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.browser.app.util.DensityUtils;

import webshell.browser.app.MainActivity;

public class ActivityJumper {
    public static int screenWidth;
    public static int displayWidth;
    public static int sideMargin;
    public static int imageWidth;
    public static int imageHeight;
    /** 下载地址 -> 下载后的文件名 */
    private static final Map<String, String> localNames = new HashMap<>();

    public static void initApp(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        displayWidth = metrics.widthPixels;
        sideMargin = DensityUtils.dp2px(application, 10);
        imageWidth = metrics.widthPixels;
        imageHeight = metrics.heightPixels;
    }

    public static void showToast(final Context context, final String message) {
        AppConfig.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 记下服务器 Content-Disposition 里给出的文件名 */
    public static void putEndLocalName(String url, String contentDisposition) {
        int index = contentDisposition.indexOf("filename=");
        if (index < 0) {
            return;
        }
        String name = contentDisposition.substring(index + "filename=".length()).split("[;\\]]")[0];
        name = name.replace("\"", "").trim();
        if (!name.isEmpty()) {
            localNames.put(url, name);
        }
    }

    public static String getLocalName(String url) {
        String name = localNames.get(url);
        return name != null ? name : Uri.parse(url).getLastPathSegment();
    }

    public static void startDownload(String url, Context context) {
        ((MainActivity) context).down(url);
    }
}
