/*
 * Click handler that reloads the holder's web view, and does nothing while the holder has no web
 * view.
 */
package app.browser.core.webview;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebViewHolder webViewHolder;

    ReloadClickListener(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }

    public void onClick(View view) {
        if (webViewHolder.webView != null) {
            webViewHolder.webView.reload();
        }
    }
}
