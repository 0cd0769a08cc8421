/*
 * Tests that page-raised prompts go through the app's MessageDialog: JavaScript alert and confirm,
 * geolocation prompts, and device permission requests. Each test takes the WebChromeClient the app
 * installed on the engine and calls its callbacks directly. It then presses the dialog's sure or
 * cancel view and checks what was reported back. Answers are collected in a plain list by
 * hand-built callbacks.
 */
package webshell.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.shell.main.MessageDialog;
import app.shell.main.R;

@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {

    private static MessageDialog latestDialog() {
        // Each check reads the dialog shown by the call just before it.
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void alertAndConfirmShowTheMessageAndAnswerThePage() {
        MainActivity activity = TestShell.launch("http://127.0.0.1:8000/page").get();
        WebView engine = TestShell.engine(activity.webViewController.webView);
        WebChromeClient client = shadowOf(engine).getWebChromeClient();

        // The lambda ignores the answer; the JsResult's own state is checked afterwards.
        JsResult alert = new JsResult(result -> { });
        // Returning true tells the engine that the app shows its own dialog for the alert.
        assertTrue(client.onJsAlert(engine, "http://127.0.0.1:8000/page", "Hello", alert));
        assertEquals("Hello", ((TextView) latestDialog().findViewById(R.id.content_text)).getText().toString());
        assertEquals(activity.getString(R.string.edhcagifedd), ((TextView) latestDialog().findViewById(R.id.sure)).getText().toString());
        latestDialog().findViewById(R.id.sure).performClick();
        // Pressing sure confirms the alert and closes the dialog.
        assertTrue(alert.getResult());
        assertFalse(latestDialog().isShowing());

        JsResult confirm = new JsResult(result -> { });
        assertTrue(client.onJsConfirm(engine, "http://127.0.0.1:8000/page", "Sure?", confirm));
        // The confirm dialog's tip view shows the behbdfgaefo string.
        assertEquals(activity.getString(R.string.behbdfgaefo), ((TextView) latestDialog().findViewById(R.id.tv_tips)).getText().toString());
        latestDialog().findViewById(R.id.cancel).performClick();
        // Pressing cancel on a confirm cancels the JsResult, which the page receives as false.
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void locationAndDevicePromptsGrantOrDeny() {
        MainActivity activity = TestShell.launch("http://127.0.0.1:8000/page").get();
        WebView engine = TestShell.engine(activity.webViewController.webView);
        WebChromeClient client = shadowOf(engine).getWebChromeClient();

        // asked from a frame of another origin than the page's: the prompt names the origin that is granted
        List<String> answers = new ArrayList<>();
        // The frame's origin differs from the page's in both host and port, which shows which
        // origin the prompt names and grants.
        client.onGeolocationPermissionsShowPrompt("http://127.0.0.2:9000",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        String asked = ((TextView) latestDialog().findViewById(R.id.content_text)).getText().toString();
        assertTrue(asked.contains("127.0.0.2"));
        assertFalse(asked.contains("127.0.0.1"));
        latestDialog().findViewById(R.id.sure).performClick();
        assertTrue(answers.contains("http://127.0.0.2:9000 true"));

        // The first request is granted with sure and the second denied with cancel. The grant
        // passes on exactly the resources the request listed.
        client.onPermissionRequest(request(answers));
        latestDialog().findViewById(R.id.sure).performClick();
        client.onPermissionRequest(request(answers));
        latestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(answers.contains("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        // Deny is the last answer because the cancel came last.
        assertEquals("denied", answers.get(answers.size() - 1));
    }

    /**
     * A fixed request from the page's own origin asking only for video capture. grant and deny
     * write their outcome into answers.
     */
    private static PermissionRequest request(List<String> answers) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("http://127.0.0.1:8000");
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answers.add("granted " + String.join(",", resources));
            }

            @Override
            public void deny() {
                answers.add("denied");
            }
        };
    }
}
