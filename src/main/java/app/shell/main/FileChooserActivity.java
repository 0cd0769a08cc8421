/*
 * Hosts an X5WebView whose chrome client sends the page's file-upload requests here.
 * FileChooserClient stores the page's callback in filePathCallback or filePathCallbacks and calls
 * openFileChooseProcess. That method opens a system chooser for any MIME type under request code
 * 0. onActivityResult then delivers the picked Uri or null and clears the callback, so each
 * request is answered once.
 */
package app.shell.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;

import app.client.main.util.X5WebView;

import app.codec.Base64Decoder;

public class FileChooserActivity extends Activity {
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathCallbacks;
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);
        this.webView = (X5WebView) findViewById(R.id.web_filechooser);
        this.webView.setWebChromeClient(new FileChooserClient(this));
        this.webView.loadUrl(Base64Decoder.decode(""));
    }

    final void openFileChooseProcess() {
        Intent intent = new Intent(Base64Decoder.decode(""));
        intent.addCategory(Base64Decoder.decode(""));
        intent.setType("*/*");
        // Request code 0 is the value onActivityResult checks for a successful pick.
        startActivityForResult(Intent.createChooser(intent, Base64Decoder.decode("")), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful result answers only request code 0. A cancel answers both callbacks with
        // null whatever the request code, and any other result code leaves them pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (this.filePathCallback != null) {
                    Uri uri = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    this.filePathCallback.onReceiveValue(uri);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbacks != null) {
                    Uri uri = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    // If the result intent carries no data, the array holds a single null element.
                    this.filePathCallbacks.onReceiveValue(new Uri[]{uri});
                    this.filePathCallbacks = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            if (this.filePathCallbacks != null) {
                this.filePathCallbacks.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
