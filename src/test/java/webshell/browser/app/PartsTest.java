/*
 * Builds each part directly. FileChooserActivity goes through
 * Robolectric.buildActivity(...).setup(), which drives it through create, start and resume.
 * WebViewHolder is built on a launched MainActivity that serves as its host. DownloadDao is
 * constructed against the test application, and the exception it throws is the checked outcome.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.webview.WebViewHolder;
import app.core.download.db.DownloadDao;
import app.shell.main.FileChooserActivity;
import app.shell.main.R;

/** The screens and parts beside the main one: the file chooser screen, the web view holder, the download records. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void fileChooserScreenHandsThePickedFileToItsPage() {
        FileChooserActivity activity = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        // The layout holds a com.tencent.smtt.sdk.WebView. TestShell.engine yields the
        // android.webkit.WebView whose shadow exposes the installed callbacks.
        WebView engine = TestShell.engine((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_filechooser));
        List<Uri[]> received = new ArrayList<>();

        // No dialog comes first here: the screen starts the picker straight away.
        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://files/picked.txt");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received.get(0));

        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, received::add, null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick gives the page null.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(received.get(1));
    }

    @Test
    public void webViewHolderFramesAWebViewThatItsIconReloads() {
        MainActivity host = TestShell.launch(null).get();
        WebViewHolder holder = new WebViewHolder(host);
        View frame = holder.getView();
        RelativeLayout root = frame.findViewById(R.id.rl_webview_root);
        // The holder's web view is the first child of rl_webview_root, with a top margin equal to
        // the beeeehaaegd dimension.
        assertTrue(root.getChildAt(0) == holder.getWebView());
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.beeeehaaegd),
                ((RelativeLayout.LayoutParams) holder.getWebView().getLayoutParams()).topMargin);

        // A click on mike_icon reloads the web view exactly once.
        frame.findViewById(R.id.mike_icon).performClick();
        assertEquals(1, shadowOf(TestShell.engine(holder.getWebView())).getReloadInvocations());
    }

    @Test
    public void downloadRecordsCannotOpenTheirHiddenDatabase() {
        // the database's name is a hidden (empty) string, which no database file can have
        try {
            new DownloadDao(RuntimeEnvironment.getApplication());
            throw new AssertionError("a database opened under the hidden name");
        } catch (StringIndexOutOfBoundsException expected) {
            // what the code does
        }
    }
}
