/*
 * Routes the web view's navigation and load events to the shared controller. URLs with certain
 * schemes are kept out of the web view, and some of them are handed to an activity. Page start and
 * page finish update the page title, the progress bar and which view is visible. Certificate
 * errors cancel the load, and resource requests are never replaced.
 */
package app.browser.core.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.codec.Base64Decoder;

class WebViewClientImpl extends WebViewClient {
    final WebViewController webViewController;

    WebViewClientImpl(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the string overload so both entry points share one routing decision.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any exception while parsing or starting the activity lands in the empty catch. The
        // method then refreshes progress and returns false, so the web view loads the URL itself.
        try {
            // A URL starting with any of these three prefixes skips the routing block and is
            // loaded normally.
            if (!url.startsWith(Base64Decoder.decode("")) &&
                    !url.startsWith(Base64Decoder.decode("")) &&
                    !url.startsWith("ftp")) {
                Uri parse = Uri.parse(url);
                // A URL with no scheme also falls through to normal loading.
                if (!TextUtils.isEmpty(parse.getScheme())) {
                    String scheme = Base64Decoder.decode("");
                    // URLs that pass these checks are opened through an Intent instead of the web view
                    if (url.startsWith(Base64Decoder.decode("")) || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith("")
                            || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith(Base64Decoder.decode(""))
                            || url.startsWith(scheme)
                            || url.startsWith(Base64Decoder.decode(""))) {
                        Intent intent = new Intent(Base64Decoder.decode(""), parse);
                        webViewController.context.startActivity(intent);
                    }
                    // Returning true for any other URL with a scheme stops the web view from
                    // loading it, even when no prefix matched and no activity was started.
                    return true;
                }
            }
        } catch (Exception e) {
            // fall through to the default handling below
        }
        // Only URLs the web view will load itself reach this point, so the controller's progress
        // is refreshed before that load begins.
        webViewController.refreshProgress();
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // webPage may be null. Until the real title arrives, the URL stands in as the page title.
        if (webViewController.webPage != null) {
            webViewController.webPage.onReceivedTitle(url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler, SslError sslError) {
        // Cancelling the handler aborts the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides the progress indicator and shows the web view once loading ends. It then replaces
        // the provisional URL title with the document's own title.
        webViewController.progressBar.setVisibility(View.GONE);
        webViewController.webView.setVisibility(View.VISIBLE);
        if (webViewController.webPage != null) {
            webViewController.webPage.onReceivedTitle(view.getTitle());
        }
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Returning null lets the web view fetch every resource through its normal path.
        return null;
    }
}
