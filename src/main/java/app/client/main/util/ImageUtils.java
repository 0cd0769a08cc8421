/*
 * Image helpers for a WebView screen: runtime permission requests, fetching a bitmap over HTTP or
 * from Base64 text, and writing it to external storage as a JPEG. The saved file is then
 * registered with the media store and can be handed to another app's share activity. Saving from a
 * URL is passed to SaveImageRunnable on a new thread, while saveToSystemGallery runs on the
 * calling thread. User messages go through showToast, which posts to the UI thread. fxType chooses
 * the outcome: 0 only saves, 1 shares through shareToFriend, 2 through shareToTimeLine. Several
 * methods cast Context to Activity, so callers must pass an Activity.
 */
package app.client.main.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.codec.Base64Decoder;

public class ImageUtils {

    /**
     * Same as the two-argument form with checkNewPermission true.
     */
    public static void givePermission(Activity activity) {
        givePermission(activity, true);
    }

    public static void givePermission(Activity activity, boolean checkNewPermission) {
        // On API 21 and below nothing is checked or requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//判断当前系统的SDK版本是否大于21
            String basePermission = Base64Decoder.decode("");
            int hasBasePermission = ActivityCompat.checkSelfPermission(activity, basePermission);

            String firstExtraPermission = Base64Decoder.decode("");
            String secondExtraPermission = Base64Decoder.decode("");
            String thirdExtraPermission = Base64Decoder.decode("");
            String fourthExtraPermission = Base64Decoder.decode("");
            String requiredPermission = Base64Decoder.decode("");

            // without checkNewPermission the extra permissions fall back to the base one
            if (hasBasePermission != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, requiredPermission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, checkNewPermission ? fourthExtraPermission : basePermission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, checkNewPermission ? thirdExtraPermission : basePermission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, checkNewPermission ? firstExtraPermission : basePermission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, checkNewPermission ? secondExtraPermission : basePermission) != PackageManager.PERMISSION_GRANTED
            ) {
                // If any single check fails, the whole set is requested with request code 1,
                // including permissions already granted. With checkNewPermission false, the array
                // holds basePermission five times plus requiredPermission.
                ActivityCompat.requestPermissions(activity, new String[]{
                        checkNewPermission ? fourthExtraPermission : basePermission,
                        checkNewPermission ? thirdExtraPermission : basePermission,
                        basePermission,
                        requiredPermission,
                        checkNewPermission ? secondExtraPermission : basePermission,
                        checkNewPermission ? firstExtraPermission : basePermission
                }, 1);
            }

        }

    }

    /**
     * Only installs ImageLongClickListener on the WebView; this call saves nothing itself.
     */
    public static void saveBitmap(final Activity activity, final WebView webView) {
        webView.setOnLongClickListener(new ImageLongClickListener(activity, webView));

    }

    /**
     * Starts a new unpooled thread on every call, which keeps the work off the caller's thread.
     * fxType is passed through unchanged.
     */
    public static void saveBitmap(final Activity activity, final String imgUrl, final int fxType) {
        new Thread(new SaveImageRunnable(imgUrl, activity, fxType)).start();

    }

    /**
     * Writes bmp as a JPEG at quality 100 into a folder under the external storage root. The file
     * name is the current millisecond time plus a decoded suffix, so two saves in the same
     * millisecond share one name and the second overwrites the first.
     */
    public static void saveToSystemGallery(Context context, Bitmap bmp, int fxType) {
        String showMsgForFailed = Base64Decoder.decode("");
        File appDir = new File(Environment.getExternalStorageDirectory(),
                Base64Decoder.decode(""));
        if (!appDir.exists()) {
            // mkdir creates only the last folder, and its result is ignored. If it fails, the
            // error shows up later as an exception when the file is created.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis()
                + Base64Decoder.decode("");
        File file = new File(appDir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            // These success toasts are shown before the media store insert, so they appear even if
            // that later step fails.
            if (fxType == 0) {
                ImageUtils.showToast((Activity) context,
                        Base64Decoder.decode(""));
            }
            if (fxType == 1) {
                ImageUtils.showToast((Activity) context,
                        Base64Decoder.decode(""));

            }
            if (fxType == 2) {
                ImageUtils.showToast((Activity) context,
                        Base64Decoder.decode(""));
            }

        } catch (Exception e) {
            // A failure to create or write the file shows the failure toast and returns before the
            // gallery and share steps run.
            e.printStackTrace();
            ImageUtils.showToast((Activity) context, showMsgForFailed);
            return;
        }
        try {
            // If this insert fails, only the failure toast is shown; the broadcast and share steps
            // below still run.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ImageUtils.showToast((Activity) context, showMsgForFailed);
        }

        // The broadcast uses a plain file URI, while the share methods build content URIs through
        // FileProvider.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Base64Decoder.decode(""), uri);
        context.sendBroadcast(intent);

        if (fxType == 1) {
            shareToFriend(context, file);
        }
        if (fxType == 2) {
            shareToTimeLine(context, file);
        }
    }

    /**
     * Sends the saved file to one fixed component of another app through an explicit intent.
     * startActivity throws ActivityNotFoundException when that component is not installed.
     */
    private static void shareToTimeLine(Context context, File file) {

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(
                Base64Decoder.decode(""),
                Base64Decoder.decode(""));
        intent.setComponent(comp);
        intent.setAction(Base64Decoder.decode(""));
        // The authority is the package name plus a decoded suffix. It must match a FileProvider
        // declared for the app, and the file must lie inside that provider's configured paths, or
        // getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getPackageName() +
                        Base64Decoder.decode(""), file);

        intent.putExtra(Base64Decoder.decode(""),
                fileUri);
        intent.setType(Base64Decoder.decode(""));
        context.startActivity(intent);
    }

    /**
     * Same explicit-component share as shareToTimeLine, but it also puts a decoded string extra
     * before the stream URI.
     */
    private static void shareToFriend(Context context, File file) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(
                Base64Decoder.decode(""),
                Base64Decoder.decode(""));
        intent.setComponent(comp);
        intent.setAction(Base64Decoder.decode(""));
        intent.setType(Base64Decoder.decode(""));
        intent.putExtra(Base64Decoder.decode(""),
                Base64Decoder.decode(""));
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getPackageName() +
                        Base64Decoder.decode(""), file);

        intent.putExtra(Base64Decoder.decode(""),
                fileUri);
        context.startActivity(intent);
    }

    /**
     * Expects Base64 image data in imgUrl, not an address. Returns null when the text is not valid
     * Base64 (caught exception) or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap Base64ToBitmap(String imgUrl) {
        Bitmap img = null;
        try {
            byte[] bt = Base64.decode(imgUrl, Base64.DEFAULT);
            img = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            return img;
        } catch (Exception e) {
            e.printStackTrace();
            return img;
        }

    }

    /**
     * Blocking HTTP GET that buffers the whole body in 8192-byte chunks and decodes it into a
     * bitmap. It returns null on a non-200 status, a network error or undecodable data. Only the
     * read timeout is set, to 2000 ms, so connecting waits for the platform default. Caught errors
     * show a toast, which again needs context to be an Activity.
     */
    public static Bitmap getBitmap(Context context, String url) {
        String getErrorStr = Base64Decoder.decode("");
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        try {
            URL imgUrl = new URL(url);
            conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(2000);//设置读取超时
            conn.connect();
            // A non-200 status returns without any toast; the finally block still disconnects.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[8192];
            int i;
            while ((i = is.read(bytes)) != -1) {
                baos.write(bytes, 0, i);
            }
            byte[] imageBytes = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            ImageUtils.showToast((Activity) context, getErrorStr);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ImageUtils.showToast((Activity) context, getErrorStr);
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    ImageUtils.showToast((Activity) context, getErrorStr);
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after the catch block has handled an exception.
        return null;
    }

    /**
     * Posts the toast through runOnUiThread, so callers on worker threads, such as the save
     * thread, can use it.
     */
    public static void showToast(Activity activity, String msg) {
        activity.runOnUiThread(new ToastRunnable(activity, msg));

    }
}
