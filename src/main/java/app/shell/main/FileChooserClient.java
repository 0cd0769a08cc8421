package app.shell.main;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class FileChooserClient extends WebChromeClient {
    final FileChooserActivity activity;

    FileChooserClient(FileChooserActivity fileChooserActivity) {
        this.activity = fileChooserActivity;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
        FileChooserActivity fileChooserActivity = this.activity;
        fileChooserActivity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        FileChooserActivity fileChooserActivity = this.activity;
        fileChooserActivity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        FileChooserActivity fileChooserActivity = this.activity;
        fileChooserActivity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.activity.filePathCallbacks = valueCallback;
        this.activity.openFileChooseProcess();
        return true;
    }
}
