/*
 * Robolectric tests of the app's download handling: a page's download request, the download panel
 * driven by ActivityJumper.startDownload, a page script saving a data URL through
 * JsInterface.down, and CacheUtils size formatting. Each test launches MainActivity through
 * TestShell. Where bytes must travel, they come from a TestShell.PageServer that
 * try-with-resources closes. The @Before method runs before every test, so the downloader's
 * separate-process service is already bound when a download starts. Assertions read Robolectric
 * shadows: toasts, the engine's last loaded URL, started intents and view visibility.
 */
package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.browser.core.webview.JsInterface;
import app.client.main.util.ActivityJumper;
import app.client.main.util.CacheUtils;
import app.shell.main.AppSettings;
import app.shell.main.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** Robolectric starts no service by itself: hand the downloader's service to the app as the system would. */
    @Before
    public void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The bind intent and the component name both name SeparateProcessService. Robolectric
        // then hands this created service's binder to any bindService call made for that
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
    }

    /**
     * Calls the engine's download listener the way a page link would. The arguments are the URL,
     * user agent "test", an empty content disposition, an octet-stream type and a content length
     * of 4, which matches the four-byte body the first test serves.
     */
    private static void startPageDownload(MainActivity activity, String url) {
        WebView engine = TestShell.engine(activity.webViewController.webView);
        shadowOf(engine).getDownloadListener().onDownloadStart(url, "test", "", "application/octet-stream", 4);
    }

    @Test
    public void aPageDownloadIsTakenForAPageBlob() throws Exception {
        // Set before TestShell.launch. withDownloadsOffAToastSaysSo sends a download with this
        // setting left unset and expects a different toast.
        AppSettings.soundEnabled = true;
        MainActivity activity = TestShell.launch(null).get();
        // The server answers every path with these four zero bytes and counts each request in its
        // requests field.
        try (TestShell.PageServer server = new TestShell.PageServer("application/octet-stream", new byte[4])) {
            String url = server.url("/file.bin");
            startPageDownload(activity, url);
            // the blob prefix is a hidden string that every address starts with: the page's script is asked
            // to save it (its text is hidden too, leaving the address twice) and the server is never asked
            TestShell.await(() -> activity.getString(R.string.ejhacfbfebl).equals(ShadowToast.getTextOfLatestToast()));
            TestShell.await(() -> (url + url).equals(shadowOf(TestShell.engine(activity.webViewController.webView)).getLastLoadedUrl()));
            assertEquals(0, server.requests.get());
        }
    }

    @Test
    public void withDownloadsOffAToastSaysSo() throws Exception {
        MainActivity activity = TestShell.launch(null).get();
        // Nothing has to answer this address, because the test only waits for the cbhaadifebr
        // toast.
        startPageDownload(activity, "http://127.0.0.1:1/file.bin");
        TestShell.await(() -> ShadowToast.showedToast(activity.getString(R.string.cbhaadifebr)));
    }

    @Test
    public void startedDownloadShowsItsProgressOpensTheInstallerAndStopsOnPause() throws Exception {
        MainActivity activity = TestShell.launch(null).get();
        // The body is 524288 bytes (512 * 1024); the saved file is later checked to have exactly
        // this length.
        byte[] apk = new byte[512 * 1024];
        try (TestShell.PageServer server = new TestShell.PageServer("application/vnd.android.package-archive", apk)) {
            ActivityJumper.startDownload(server.url("/app.apk"), activity);
            // Straight after startDownload, the panel divDownload is visible and its start button
            // is disabled.
            assertTrue(activity.findViewById(R.id.divDownload).isShown());
            assertFalse(activity.findViewById(R.id.mSingleDownloadAddBtn).isEnabled());

            // The panel hides once the download ends. Waiting for that inside the try block keeps
            // the server open until the transfer is done.
            TestShell.await(() -> !activity.findViewById(R.id.divDownload).isShown());
        }
        // The info label starts with "app.apk", the last path segment of the served URL.
        assertTrue(((TextView) activity.findViewById(R.id.mSingleDownloadInfoLabel)).getText().toString().startsWith("app.apk"));
        // The file is written to the activity's external cache dir under that same name.
        File saved = new File(activity.getExternalCacheDir(), "app.apk");
        assertEquals(apk.length, saved.length());
        // A finished APK download starts a VIEW intent of the package-archive type. Its data URI
        // carries the app's own package name as the authority.
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(activity.getPackageName(), installer.getData().getAuthority());
        // The final toast is the iffabdideej format string filled in with the saved file's path.
        assertEquals(String.format(activity.getString(R.string.iffabdideej), saved.getPath()), ShadowToast.getTextOfLatestToast());

        // pause and cancel stop a download that is under way
        ActivityJumper.startDownload("http://127.0.0.1:1/other.apk", activity);
        Button start = activity.findViewById(R.id.mSingleDownloadAddBtn);
        Button pause = activity.findViewById(R.id.mSingleDownloadPauseBtn);
        // The second download points at port 1 on the loopback address, where nothing answers, so
        // it is still under way when pause is pressed. Pausing enables start again and disables
        // pause.
        pause.performClick();
        assertTrue(start.isEnabled());
        assertFalse(pause.isEnabled());
        // Cancel hides the whole panel, the same end state a finished download reaches.
        activity.findViewById(R.id.mSingleDownloadCancelBtn).performClick();
        assertFalse(activity.findViewById(R.id.divDownload).isShown());
    }

    @Test
    public void pageDataIsSavedInsideItsFolderOnly() throws Exception {
        MainActivity activity = TestShell.launch(null).get();
        // The JsInterface comes from the engine's registered JavaScript interfaces, so down is
        // called just as page script would call it.
        JsInterface js = (JsInterface) shadowOf(TestShell.engine(activity.webViewController.webView)).getJavascriptInterface("");
        File saved = new File("target/saved-by-page.txt");
        // Deleted first so that a file left by an earlier run cannot make the read succeed.
        saved.delete();
        // down takes a data URL and a target path. The relative path resolves against the working
        // directory of the test run, and the next line checks the decoded content.
        js.down("data:text/plain;base64,aGVsbG8=", "target/saved-by-page.txt");
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(String.format(activity.getString(R.string.file_saved_to), "target/saved-by-page.txt"), ShadowToast.getTextOfLatestToast());
        saved.delete();

        // A path that climbs out of the folder with ".." must produce no file. Only the file's
        // absence is checked here.
        js.down("data:text/plain;base64,aGVsbG8=", "../outside-the-folder.txt");
        assertFalse(new File("../outside-the-folder.txt").exists());
    }

    @Test
    public void sizesAreShownInTheLargestFittingUnit() {
        // Each size is shown in the largest unit it reaches, with two decimals. For example, 1536
        // / 1024 = 1.5 gives "1.50KB". Values under 1024 stay in bytes with no decimals.
        assertEquals("512B", CacheUtils.formatFileSize(512));
        assertEquals("1.50KB", CacheUtils.formatFileSize(1536));
        assertEquals("5.00MB", CacheUtils.formatFileSize(5L * 1024 * 1024));
        // The 3L keeps the product a long: 3 * 1024^3 = 3221225472, which is past
        // Integer.MAX_VALUE and would overflow as an int.
        assertEquals("3.00GB", CacheUtils.formatFileSize(3L * 1024 * 1024 * 1024));
    }
}
