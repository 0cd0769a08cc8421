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

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file_chooser);
        X5WebView x5WebView = (X5WebView) findViewById(R.id.web_filechooser);
        this.webView = x5WebView;
        x5WebView.setWebChromeClient(new FileChooserClient(this));
        this.webView.loadUrl(Base64Decoder.decode(""));
    }

    final void openFileChooseProcess() {
        Intent intent = new Intent(Base64Decoder.decode(""));
        intent.addCategory(Base64Decoder.decode(""));
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, Base64Decoder.decode("")), 0);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == RESULT_OK) {
            if (i == 0) {
                if (this.filePathCallback != null) {
                    Uri uri = intent != null && i2 == RESULT_OK ? intent.getData() : null;
                    this.filePathCallback.onReceiveValue(uri);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbacks != null) {
                    Uri uri = intent != null && i2 == RESULT_OK ? intent.getData() : null;
                    this.filePathCallbacks.onReceiveValue(new Uri[]{uri});
                    this.filePathCallbacks = null;
                }
            }
        } else if (i2 == RESULT_CANCELED) {
            ValueCallback<Uri> valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            ValueCallback<Uri[]> valueCallback2 = this.filePathCallbacks;
            if (valueCallback2 != null) {
                valueCallback2.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        X5WebView x5WebView = this.webView;
        if (x5WebView != null) {
            x5WebView.destroy();
        }
        super.onDestroy();
    }
}
