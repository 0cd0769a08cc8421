package app.shell.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import webshell.browser.app.MainActivity;

/**
 * Starts the app in its host, Robolectric, as a launcher does: the host creates App from the manifest,
 * the launcher intent (with -Dlaunch.url as its data, if given) starts MainActivity, the main looper runs
 * past the welcome countdown, and the screen is printed and written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String url = System.getProperty("launch.url", "");
        if (!url.isEmpty()) {
            intent.setData(Uri.parse(url));
        }
        Class<? extends MainActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        print(activity, "at start");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        print(activity, "after the welcome countdown");

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(MainActivity activity, String when) {
        System.out.println("== " + when);
        String[] names = {"divWelcome", "counterDown", "iv_Law", "divWebsite", "topSearchBar", "bottomNavigateBar", "divDownload"};
        int[] ids = {R.id.divWelcome, R.id.counterDown, R.id.iv_Law, R.id.divWebsite, R.id.topSearchBar, R.id.bottomNavigateBar, R.id.divDownload};
        for (int i = 0; i < ids.length; i++) {
            View view = activity.findViewById(ids[i]);
            System.out.println(names[i] + ": " + (view.isShown() ? "shown" : "hidden"));
        }
        if (activity.webViewController != null) {
            System.out.println("web view asked to load: \"" + activity.webViewController.webView.getUrl() + "\"");
        }
    }
}
