/*
 * Positive-button handler for the JS confirm dialog: it confirms the held JsResult so the page's
 * confirm() returns true, and ignores a null result.
 */
package app.browser.core.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final BrowserChromeClient chromeClient;

    JsConfirmOkListener(BrowserChromeClient client, JsResult result) {
        this.chromeClient = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.confirm();
        }
    }
}
