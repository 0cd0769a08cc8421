/*
 * Bridges page JavaScript to the controller. Pages can switch the app debug flag, save base64 data
 * as a file, and pass a value to a one-shot callback.
 */
package app.browser.core.webview;

import android.webkit.JavascriptInterface;

import app.shell.main.App;

import app.codec.Base64Decoder;

public class JsInterface {
    final WebViewController webViewController;

    public JsInterface(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @JavascriptInterface
    public void getSource(String value) {
        String matchValue = Base64Decoder.decode("");
        // The flag changes only when the value matches one of two strings: it becomes true for the
        // first and false for the second, and any other value leaves it as it was.
        if (matchValue.equals(value) || Base64Decoder.decode("").equals(value)) {
            App.debugEnabled = matchValue.equals(value);
        }
    }

    @JavascriptInterface
    public void down(String data, String filename) {
        WebViewController.base64ToFile(webViewController.context, data, filename);
    }

    @JavascriptInterface
    public void openImage(String value) {
        if (webViewController.jsCallback != null) {
            webViewController.jsCallback.call(value);
            // The callback is cleared after one call, so later calls do nothing until a new
            // callback is set.
            webViewController.jsCallback = null;
        }
    }

}
