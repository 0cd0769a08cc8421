/*
 * Tests two media paths of MainActivity. Long-pressing a page image opens a menu whose first item
 * saves the image to external storage. A page's full-screen video turns the screen landscape and
 * hides both bars until Back restores them. Engine callbacks are called directly through
 * Robolectric's ShadowWebView.
 */
package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import app.shell.main.App;
import app.shell.main.R;

@RunWith(RobolectricTestRunner.class)
public class ImageAndVideoTest {

    @Test
    public void longPressOnAnImageSavesItIntoTheGallery() throws Exception {
        MainActivity activity = TestShell.launch(null).get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed to PNG gives real image bytes. NO_WRAP keeps the base64 on one
        // line so the data URL has no line breaks.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        WebView engine = TestShell.engine(activity.webViewController.webView);
        // Makes the engine report an image under the finger, with the data URL as the hit's extra.
        shadowOf(engine).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));

        // the engine's own long press (no web engine runs here) ends in the view's long-click listener
        assertTrue(shadowOf(engine).getOnLongClickListener().onLongClick(engine));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu has at least four rows, and row 3 carries the image_dialog_cancel label.
        assertEquals(activity.getString(R.string.image_dialog_cancel), menu.getListView().getAdapter().getItem(3));
        // Counted before the click so that the wait can tell the save's toast apart from earlier
        // ones.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(menu).clickOnItem(0);

        File gallery = Environment.getExternalStorageDirectory();
        TestShell.await(() -> ShadowToast.shownToastCount() == toasts + 1);
        // isFile leaves out directories, so exactly one regular file must be present, and it must
        // be non-empty.
        File[] saved = gallery.listFiles(File::isFile);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void videoFullScreenHidesTheBarsAndTurnsTheScreenUntilBack() {
        // Debug is switched off before launch, and App.initialized is checked at the end to still
        // be false.
        App.debugEnabled = false;
        MainActivity activity = TestShell.launch("http://127.0.0.1:8000/video").get();
        WebView engine = TestShell.engine(activity.webViewController.webView);
        boolean[] hidden = {false};
        // The plain View stands for the video's full-screen view. The one-element array lets the
        // hide callback's lambda record that it was called.
        shadowOf(engine).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
        // Two seconds of main-looper time let any delayed full-screen steps run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.findViewById(R.id.topSearchBar).isShown());
        assertFalse(activity.findViewById(R.id.bottomNavigateBar).isShown());
        // FLAG_FULLSCREEN is a single bit among the window flags, so it is tested by masking.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(hidden[0]);

        // Back while in full screen leaves it: the orientation returns to portrait and both bars
        // show again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.findViewById(R.id.topSearchBar).isShown());
        assertTrue(activity.findViewById(R.id.bottomNavigateBar).isShown());
        assertFalse(App.initialized);
    }
}
