/*
 * Ties a SlidingWebView to its page, progress bar and context. The constructor creates the view
 * and chrome clients, and init then sets up web settings, registers the JavaScript bridge, applies
 * image blocking and text zoom, and styles the progress bar. The bridge and the animator listeners
 * reach back into its package fields: context, jsCallback, progressBar and progress. Page progress
 * is animated by a single ValueAnimator that each anim call replaces. A static helper writes
 * base64 data from pages to a file in a fixed folder.
 */
package app.browser.core.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.shell.main.R;
import app.browser.core.WebPage;
import app.client.main.util.AppConfig;
import app.client.main.util.NetworkState;
import app.client.main.util.PreferenceHelper;
import app.client.main.util.ToastUtils;
import app.client.main.util.X5WebView;
import app.browser.core.model.ForbidRule;
import app.browser.core.common.AppUtils;
import app.browser.core.common.PrefKeys;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.codec.Base64Decoder;

public class WebViewController {
    private WebSettings webSettings;

    public SlidingWebView webView;

    public WebPage webPage;
    /**
     * Last value written by the progress animation, within the 0 to 100 range set in init.
     */
    public int progress = 0;
    ProgressBar progressBar;
    Context context;
    View customView;
    View auxView;
    View customContainer;
    String currentUrl;
    IX5WebChromeClient.CustomViewCallback customViewCallback;


    private int progressBarHeight;
    /**
     * Grows by one entry on each loadUrl call that reaches the web view, and keeps duplicates.
     */
    private ArrayList<String> loadedUrls = new ArrayList<>();
    private boolean noPicture = false;

    private ValueCallback<Uri[]> filePathCallback;
    private com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile;
    private List<String> forbidList;
    private List<ForbidRule> forbidRules;
    public WebChromeClient chromeClient;
    public WebViewClient webViewClient;
    /**
     * The current progress animation, which anim cancels and replaces.
     */
    ValueAnimator progressAnimator;

    public WebViewController(WebPage webPage, SlidingWebView webView, ProgressBar progressBar, Context context) {
        // The clients are created before init, which installs them on the web view.
        this.webViewClient = new WebViewClientImpl(this);
        this.chromeClient = new BrowserChromeClient(this);

        this.webPage = webPage;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        init();

    }

    /**
     * Builds a prefix followed by length characters. Each character is taken at a random index
     * from 0 to 35 in a decoded character string.
     */
    private static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(Base64Decoder.decode("").charAt(random.nextInt(36)));
        }
        return Base64Decoder.decode("") + sb.toString();
    }

    /**
     * Saves a page-supplied base64 payload, with or without a data-URI header, as a file in a
     * fixed folder. It shows a toast on success and on each rejection. Any exception, such as a
     * context that is not an Activity failing the cast, ends in the generic error toast.
     */
    public static void base64ToFile(Context context, String data, String fullFileName) {
        String permission = Base64Decoder.decode("");
        String fileTypeError = Base64Decoder.decode("");
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions returns at once, so the rest of the method runs without
                    // waiting for the user's answer.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Base64Decoder.decode(""), permission}, 1);
                }
            }
            // Without a file name, one is generated from the data URI's MIME type
            if (fullFileName.equals("")) {
                // For "data:image/png;base64,..." the first substring gives "data:image/png" and
                // the second gives "image/png", which MimeTypeMap maps to "png". Data without ";"
                // throws and ends in the catch.
                String type = data.substring(0, data.indexOf(";")).substring(data.indexOf(":") + 1);
                String fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                if (fileType == null) {
                    ToastUtils.showToast(context, fileTypeError);
                    return;
                }
                fullFileName = getRandomString(4) + "." + fileType;
            }
            // A name without a dot has no extension and is rejected.
            if (!fullFileName.contains(".")) {
                ToastUtils.showToast(context, fileTypeError);
                return;
            }
            if (data.contains(",")) {
                // Drops everything up to and including the first comma (the data-URI header),
                // leaving only the base64 text.
                data = data.substring(data.indexOf(",") + 1);
            }
            File filePath = new File(Base64Decoder.decode(""));
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            String saveDir = Base64Decoder.decode("");
            String savePath = saveDir + fullFileName;
            // Canonical paths resolve "..", so a name such as "../x.txt" that would land outside
            // saveDir is refused.
            if (!isInsideFolder(new File(saveDir), new File(savePath))) {
                ToastUtils.showToast(context, fileTypeError);
                return;
            }
            AppUtils.FileUtils.DecodeFile(data, savePath); //保存文件
            ToastUtils.showToast(context, String.format(context.getString(R.string.file_saved_to), savePath));
        } catch (Exception ex) {
            ToastUtils.showToast(context, Base64Decoder.decode(""));
        }
    }


    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // The trailing separator keeps a sibling such as /a/bc from passing the prefix test for
        // /a/b.
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    public void setTextSize(int size) {
        webSettings.setTextZoom(size);
    }

    private void init() {
        // Must run first: it assigns webSettings, which loadImage and setTextSize use.
        initWebSettings(webView);
        progressBar.setProgress(0);
        // A max of 100 leaves room above the 95 that refreshProgress animates to.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        progressBarHeight = context.getResources().getDimensionPixelSize(R.dimen.progress_bar_height);

    }


    private void initWebSettings(final X5WebView webView) {
        webSettings = webView.getSettings();
        // Pages call JsInterface through this JavaScript name.
        webView.addJavascriptInterface(new JsInterface(this), Base64Decoder.decode(""));

        loadImage();
        AppConfig.textSize = PreferenceHelper.getInt(AppConfig.getContext(), PrefKeys.TEXT_SIZE_KEY, AppConfig.textSize);
        // A stored size under 50, such as 30, is replaced by the default and written back, so the
        // bad value is not read again.
        if (AppConfig.textSize < 50) {
            AppConfig.textSize = AppConfig.defaultTextSize;
            PreferenceHelper.putInt(AppConfig.getContext(), PrefKeys.TEXT_SIZE_KEY, AppConfig.textSize);
        }
        setTextSize(AppConfig.textSize);
        webView.setSetting();
    }


    public void initNopicture() {
        // Defaults to false when the preference has never been set.
        noPicture = PreferenceHelper.getBoolean(AppConfig.getContext(), PrefKeys.NO_PICTURE_KEY, false);
    }

    // Mode 0 always loads images, mode 1 only on Wi-Fi, any other mode blocks them
    private void loadImage() {
        // loadImage is called only from initWebSettings, so a later change in mode or Wi-Fi does
        // not update this view's setting.
        if (PrefKeys.IMAGE_MODE == 0) {
            webSettings.setBlockNetworkImage(false);
        } else {
            if (PrefKeys.IMAGE_MODE == 1) {
                if (NetworkState.wifiAvailable) webSettings.setBlockNetworkImage(false);
                else {
                    webSettings.setBlockNetworkImage(true);
                }
            } else {
                webSettings.setBlockNetworkImage(true);
            }
        }
    }

    public void setForbitList(List<String> forbidList) {
        this.forbidList = forbidList;
    }

    public void setForbitRules(List<ForbidRule> forbidRules) {
        this.forbidRules = forbidRules;
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    public void refreshProgress() {
        // Resets the bar to 0 and animates it to 95 over 400 ms, stopping short of the maximum of
        // 100.
        progress = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        anim(0, 95, 400);
    }

    final void anim(int start, int end, int duration) {
        if (progressAnimator != null) {
            if (progressAnimator.isRunning()) {
                // The old update listeners are removed before the cancel, so only the new animator
                // drives the bar. Its ProgressAnimListener stays attached and still receives the
                // cancel and end callbacks.
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
            }
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressAnimListener(this));
        progressAnimator.setDuration(duration);
        // The bar moves quickly at first and then slows as it nears the end value.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    final void addHistory(WebView webview, String url) {

    }


    public void loadUrl(String url) {
        // Without a web view the URL is neither loaded nor recorded.
        if (webView != null) {
            webView.loadUrl(url);
            loadedUrls.add(url);
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public com.tencent.smtt.sdk.ValueCallback<Uri> getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }

    /**
     * One-shot callback used by JsInterface.openImage, which clears it after calling it. Null
     * means no caller is waiting.
     */
    Callback jsCallback;


}
