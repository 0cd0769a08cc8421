/*
 * Dialog button handler that cancels a pending JavaScript dialog result, so the page's script
 * continues as if the dialog were dismissed.
 */
package app.browser.core.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsResultCancelListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient browserChromeClient;
    final JsResult jsResult;

    JsResultCancelListener(BrowserChromeClient browserChromeClient, JsResult result) {
        this.browserChromeClient = browserChromeClient;
        this.jsResult = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Without a result there is nothing to cancel, so the click is ignored.
        if (jsResult != null) {
            jsResult.cancel();
        }
    }
}
