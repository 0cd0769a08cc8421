/*
 * Dialog click handler with an empty body, for buttons that need a listener but have no action of
 * their own.
 */
package app.browser.core.webview;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient browserChromeClient;

    NoOpClickListener(BrowserChromeClient browserChromeClient) {
        this.browserChromeClient = browserChromeClient;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
