/*
 * Click handler that calls the holder's showSearch with the URL currently loaded in its web view.
 */
package app.browser.core.webview;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {

    final WebViewHolder webViewHolder;

    SearchButtonListener(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }

    @Override
    public void onClick(View v) {
        webViewHolder.showSearch(webViewHolder.webView.getUrl());
    }
}
