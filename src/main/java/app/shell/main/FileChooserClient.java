/*
 * Chrome client that passes every file-chooser request from the web view to FileChooserActivity.
 * The three openFileChooser overloads store a single-Uri callback, onShowFileChooser stores a
 * Uri-array callback, and each one then launches the activity's chooser.
 */
package app.shell.main;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class FileChooserClient extends WebChromeClient {
    final FileChooserActivity activity;

    FileChooserClient(FileChooserActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.activity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.activity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        this.activity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.activity.filePathCallbacks = valueCallback;
        this.activity.openFileChooseProcess();
        // Returning true tells the web view that the callback will be answered, which
        // onActivityResult does.
        return true;
    }
}
