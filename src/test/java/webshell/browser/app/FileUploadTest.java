/*
 * Tests how MainActivity answers a page's file input. onShowFileChooser shows a list dialog: item
 * 1 starts a file picker for a result and item 0 starts the camera. The activity's result, or a
 * cancel of the dialog itself, is then passed back to the page's callback. Because that callback
 * is received::add, each answer the page gets lands in received in order, and null stands for "no
 * file".
 */
package webshell.browser.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    /**
     * Holds one entry per callback call and is shared across calls within a test, so its indices
     * count answers.
     */
    private final List<Uri[]> received = new ArrayList<>();

    /** A page's file input asks for a file; returns the chooser dialog the app shows. */
    private AlertDialog openFileInput(MainActivity activity) {
        WebView engine = TestShell.engine(activity.webViewController.webView);
        // onShowFileChooser must return true, taking the request over; it accepts null chooser
        // params.
        assertTrue(shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(AlertDialog dialog, int item) {
        // Taps list row item the way a user would; the id passed equals the position.
        dialog.getListView().performItemClick(null, item, item);
    }

    @Test
    public void thePickedFileGoesBackToThePage() {
        MainActivity activity = TestShell.launch(null).get();
        choose(openFileInput(activity), 1);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started with MainActivity.REQUEST_FILE_CHOOSER, so the result below comes
        // back tagged with that code.
        assertEquals(MainActivity.REQUEST_FILE_CHOOSER, chooser.requestCode);

        Uri picked = Uri.parse("content://files/picked.txt");
        // receiveResult delivers a result to the activity for the request that started this
        // intent, as if the picker had returned picked.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));
    }

    @Test
    public void cancellingGivesThePageNoFileAndTheCameraGivesItsPhoto() {
        MainActivity activity = TestShell.launch(null).get();
        // Cancelling the dialog itself must still answer the page; idling the main looper lets the
        // cancel handling run.
        openFileInput(activity).cancel();
        ShadowLooper.idleMainLooper();
        choose(openFileInput(activity), 1);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Two nulls arrive: one from the cancelled dialog and one from the picker returning
        // RESULT_CANCELED.
        assertEquals(2, received.size());
        assertNull(received.get(0));
        assertNull(received.get(1));

        choose(openFileInput(activity), 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera request uses code 11.
        assertEquals(11, camera.requestCode);
        // The camera hands back no data intent, yet the page still gets a content URI under the
        // app's package authority. That URI is therefore settled before the camera starts.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri photo = received.get(2)[0];
        assertEquals("content", photo.getScheme());
        assertEquals(activity.getPackageName(), photo.getAuthority());
    }
}
