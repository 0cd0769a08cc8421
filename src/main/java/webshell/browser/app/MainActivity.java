package webshell.browser.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.commonsdk.UMConfigure;

import app.client.main.util.PreferenceHelper;
import app.client.main.util.AppConfig;
import app.client.main.util.UpdateHelper;
import app.client.main.util.ConfigStore;
import app.client.main.util.SplashAdPresenter;
import app.client.main.util.ImageUtils;
import app.client.main.util.ThreadPoolHolder;
import app.client.main.util.EventMessage;
import app.client.main.util.SplashAd;
import app.client.main.util.EventBus;
import app.client.main.util.AdManagerHolder;
import app.client.main.util.ActivityJumper;
import webshell.browser.app.util.PermissionChecker;
import app.client.main.util.RuntimePermissions;
import app.client.main.util.CacheUtils;
import webshell.browser.app.util.PermissionCallback;
import app.client.main.util.NetworkState;
import app.client.main.util.WelcomePage;
import app.client.main.util.NativeAdManager;
import app.client.main.util.ToastUtils;
import app.client.core.registration.RegistrationDialog;
import webshell.browser.app.installer.ApkInstaller;
import com.example.app.scanner.activity.CaptureActivity;
import com.example.app.scanner.activity.CameraSupportChecker;
import app.browser.core.webview.SlidingWebView;
import app.browser.core.webview.WebViewController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.codec.Base64Decoder;
import app.browser.core.WebPage;
import app.shell.main.AdDialog;
import app.shell.main.App;
import app.shell.main.AppSettings;
import app.shell.main.MessageDialog;
import app.shell.main.R;

public class MainActivity extends Activity implements WebPage {

    private static final String TAG = "==";

    /**
     * 图片上传
     *
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackAboveL;
    // 上传文件
    public static final int REQUEST_FILE_CHOOSER = 10000;
    private ValueCallback<Uri> uploadCallbackLegacy;
    private static final int REQUEST_PERMISSION_CODE = 100;
    //广告
    private TextView videoAdInfo;
    private ProgressBar progressBar = null;
    /**
     * WebView相关信息
     */
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton exitButton;
    private ImageButton homeButton;
    private ImageButton moreButton;
    private ImageView qrCodeIcon;
    public Activity hostActivity;
    private final int ALPHA_DISABLED = 120;
    private final int ALPHA_ENABLED = 255;
    private final int ALPHA_HIDDEN = 0;
    WelcomePage splashAd;
    public static final int MSG_LOAD_URL = 0;
    public static final int MSG_INIT = 1;
    private static final int TITLE_MAX_LENGTH = 14;
    public WebViewController webViewController;
    private TextView downloadInfoLabel;
    private Button addDownloadButton;
    private Button pauseDownloadButton;
    private Button cancelDownloadButton;
    private View downloadPanel;



    private static long lastBackPressTime = System.currentTimeMillis();

    private URL launchUrl;

    private SlidingWebView webView;
    Handler mainHandler = AppConfig.getHandler();


    private String homeUrl = "";
    private EditText searchText;
    private boolean countdownActive;
    public boolean isFullScreenMode() {
        return fullScreen;
    }
    /** 默认为非全屏 */
    private boolean fullScreen = false;
    private Handler timerHandler;
    private CountDownTimer videoAdTimer;
    private int refreshCount = 0;
    private LinearLayout videoContainer;
    private String id = Base64Decoder.decode("");
    RelativeLayout addLay;
    ImageView welcomeImg;
    WebView lawWebView;
    FrameLayout lawPanel;
    TextView disagreeBtn;
    TextView agreeBtn;
    FrameLayout webPanel;
    TextView countdownText;
    ViewGroup welcomeContainer;
    ViewGroup websiteContainer;
    private SlidingWebView primaryWebView;
    /**
     * 上传文件的临时地址
     */
    Uri cameraUri;
    Uri pendingUri;

    public MainActivity() {
        timerHandler = new  Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_URL:
                        if (!countdownActive) return;
                        String url = Base64Decoder.decode("")+Integer.toString(refreshCount)+Base64Decoder.decode("");

                        if (webView != null)
                            webView.loadUrl(url);
                        refreshCount++;
                        break;
                    case MSG_INIT:
                        init();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public static boolean isNetportUrl(String url) {
        if (url == null || url.equals(""))
            return false;
        url = url.toLowerCase();
        return  (url.startsWith(Base64Decoder.decode("")) ||
                url.startsWith(Base64Decoder.decode(""))) || url.split("\\.").length > 2;
    }

    /**
     * 调用系统浏览器访问URL
     */
    public static void openBrowser(Context mContext, String url) {
        PackageManager packageManager = mContext.getPackageManager();
        Intent tempIntent = new Intent(Base64Decoder.decode(""), null);
        tempIntent.addCategory(Base64Decoder.decode(""));
        List<ResolveInfo> appList = packageManager.queryIntentActivities(tempIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String action = Base64Decoder.decode("");
        if (appList != null && appList.size() > 0) {
            for (ResolveInfo res : appList) {
                //应用名称
                String activityPkgName = packageManager.getApplicationLabel(res.activityInfo.applicationInfo).toString();
                activityPkgName=activityPkgName.toLowerCase(Locale.ROOT);
                if (!(activityPkgName.contains(Base64Decoder.decode("")) || activityPkgName.contains(Base64Decoder.decode("")) ||
                        activityPkgName.contains(Base64Decoder.decode("")))) {
                    continue;
                }
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setData(Uri.parse(url));
                intent.setClassName(res.activityInfo.packageName, res.activityInfo.name);
                mContext.startActivity(intent);
                return;
            }
        }

        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(Intent.createChooser(intent,mContext.getString(R.string.fahefaidebc)));
        }
    }

    private void givePermissionEx() {
        if (!AppSettings.umengAppKey.equals(""))
            UMConfigure.init(this,
                    1, null);

        if (AppSettings.cacheEnabled)
            ImageUtils.givePermission(this, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        this.setRequestedOrientation(AppSettings.notifyEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        /** 如果欢迎页有展示过并进行了权限申请，以后就不需要再申请了 */
        boolean isfirst = ConfigStore.GetConfig(this, Base64Decoder.decode(""), Base64Decoder.decode("")).equals(Base64Decoder.decode(""));
        if (!AppSettings.splashEnabled) isfirst = true;

        if (isfirst) {
            /** 访问网络提前申请其他相应权限
             */
            givePermissionEx();
        }

        /**
         * 设置全屏显示
         */
        if (AppSettings.loggedIn) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * 设置状态栏颜色
         */
        AppConfig.setStatusBarColor(this, Color.parseColor(AppSettings.statusBarColor));

        setContentView(R.layout.hfeffgdfect);

        homeUrl = AppSettings.shareUrl;
        EventBus.register(this);
        Intent intent = getIntent();
        if(intent!=null){
            try {
                launchUrl = new URL(intent.getData().toString());
            }catch (MalformedURLException e){
                e.printStackTrace();
            }catch (Exception e2){}
        }
        /**
         * android设备 改变  webview的适配问题  启动硬件加速
         */
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB)  {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) { }


        videoAdInfo  = (TextView) findViewById(R.id.txtAdInfo);
        welcomeContainer = (ViewGroup) findViewById(R.id.divWelcome);
        websiteContainer = (LinearLayout) findViewById(R.id.divWebsite);
        primaryWebView = (SlidingWebView) findViewById(R.id.webview1);
        if (!AppSettings.vibrateEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initBtnListenser();
        final PtrClassicFrameLayout ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        primaryWebView.setVisibility(AppSettings.pendingReset ? View.GONE : View.VISIBLE);
        ptrFrame.setVisibility(AppSettings.pendingReset ? View.VISIBLE : View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (webView != null) {
                    if (webView.getUrl() == null || webView.getUrl().endsWith(Base64Decoder.decode("")))
                        webView.loadUrl(homeUrl);
                    else
                        webView.reload();
                }

                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !content.canScrollVertically(-1);
            }
        });
        timerHandler.sendEmptyMessageDelayed(MSG_INIT, 10L);
        if (AppSettings.offlineMode) {
            NativeAdManager.getInstance().getAd(this, AppSettings.scrollOffset);
        }
        if (AppSettings.trackingEnabled) {
            SplashAd.show(this, AppSettings.refererUrl, AppSettings.proxyHost, AppSettings.bannerShown);
        }

        if (AppSettings.premiumUser) {
            UpdateHelper.show(this, AppSettings.downloadPath, AppSettings.adBlocked);
        }
        if (AppSettings.uploadEnabled) RegistrationDialog.show(this);
        if (Integer.parseInt(AppSettings.fontSize) > 0) PopVideoAd();
        welcomeContainer.setVisibility(AppSettings.splashEnabled ? View.VISIBLE : View.GONE);
        EditText search  = new EditText(this);

        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        /**
         *下载
         */
        downloadInfoLabel  = (TextView) findViewById(R.id.mSingleDownloadInfoLabel);
        addDownloadButton  = (Button) findViewById(R.id.mSingleDownloadAddBtn);
        pauseDownloadButton = (Button) findViewById(R.id.mSingleDownloadPauseBtn);
        cancelDownloadButton = (Button) findViewById(R.id.mSingleDownloadCancelBtn);
        this.downloadPanel  = findViewById(R.id.divDownload);

        if (!AppSettings.vibrateEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (!AppSettings.splashEnabled) return;
        addLay = (RelativeLayout) findViewById(R.id.rl_add);
        welcomeImg = (ImageView) findViewById(R.id.iv_welcome);
        lawWebView = (WebView) findViewById(R.id.adbdfadcecp);
        lawPanel = (FrameLayout) findViewById(R.id.iv_Law);
        disagreeBtn = (TextView) findViewById(R.id.tv_disagree);
        agreeBtn = (TextView) findViewById(R.id.tv_agree);
        webPanel = (FrameLayout) findViewById(R.id.frmWebsite);
        countdownText = (TextView) findViewById(R.id.counterDown);
        if ((!isfirst) && AppSettings.locationEnabled) {
            if (countdownText != null) countdownText.setVisibility(View.GONE);
            if (lawPanel != null)lawPanel.setVisibility(View.VISIBLE);
        } else {
            if (lawPanel != null)lawPanel.setVisibility(View.GONE);
            initWelcome();
        }

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.showToast(MainActivity.this, getString(R.string.cafcdjajebr));
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lawPanel.setVisibility(View.GONE);
                ConfigStore.SetConfig(MainActivity.this, Base64Decoder.decode(""), Base64Decoder.decode(""));
                jumpWithPermission();

                /** 隐私就绪，展开自己的行为
                 */
                givePermissionEx();
            }
        });

        final boolean agreed = isfirst;
        findViewById(R.id.iv_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((AppSettings.locationEnabled && agreed) || (!AppSettings.locationEnabled)) {
                    lawPanel.setVisibility(View.GONE);
                    jumpWithPermission();
                }
            }
        });
        findViewById(R.id.counterDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((AppSettings.locationEnabled && agreed) || (!AppSettings.locationEnabled)) {
                    lawPanel.setVisibility(View.GONE);
                    jumpWithPermission();
                }
            }
        });
        findViewById(R.id.linkLaws).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webPanel.setVisibility(View.VISIBLE);
                lawWebView.loadUrl(Base64Decoder.decode(""));
            }
        });
        findViewById(R.id.linkPrivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webPanel.setVisibility(View.VISIBLE);
                lawWebView.loadUrl(Base64Decoder.decode(""));
            }
        });
        findViewById(R.id.btnCloseWeb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webPanel.setVisibility(View.GONE);
            }
        });
        countdownText.setVisibility(View.GONE);
        if ((AppSettings.locationEnabled && isfirst) || (!AppSettings.locationEnabled)) {
            countdownText.setVisibility(AppSettings.firstRun ? View.VISIBLE : View.GONE);
            new CountDownTimer(3000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownText.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    jumpWithPermission();
                }
            }.start();
        }
    }

    public void hideWelcome() {
        welcomeContainer.setVisibility(View.GONE);
    }

    public void down(String url) {
        this.downloadPanel.setVisibility(View.VISIBLE);
        addDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloader.getImpl().create(url)
                        .setPath(getExternalCacheDir().getAbsolutePath(), true)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.pending(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                String sizes = CacheUtils.formatFileSize(soFarBytes) + "/" + CacheUtils.formatFileSize(totalBytes);
                                String percent = totalBytes > 0 ? new DecimalFormat(Base64Decoder.decode("")).format(soFarBytes * 100L / totalBytes) + "%" : Base64Decoder.decode("");
                                downloadInfoLabel.setText(task.getFilename() +"\n" + String.format(getString(R.string.fciceiaaeha), sizes, percent,
                                        CacheUtils.formatFileSize(task.getSpeed() * 1024)));
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadPanel.setVisibility(View.GONE);
                                    }
                                });
                                //安装apk
                                ApkInstaller.installApk(hostActivity, new File(task.getTargetFilePath()));
                                ToastUtils.showLongToast(MainActivity.this, String.format(getString(R.string.iffabdideej), task.getTargetFilePath()));
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);
                            }
                        }).start();
                addDownloadButton.setEnabled(false);
                pauseDownloadButton.setEnabled(true);
            }
        });

        addDownloadButton.performClick();

        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDownloadButton.setEnabled(true);
                pauseDownloadButton.setEnabled(false);
                FileDownloader.getImpl().pauseAll();
                downloadPanel.setVisibility(View.GONE);
            }
        });

        pauseDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDownloadButton.setEnabled(true);
                pauseDownloadButton.setEnabled(false);
                FileDownloader.getImpl().pauseAll();
            }
        });
    }

    private void jumpWithPermission() {
        jump();
    }
    private void initWelcome() {
        if (AppSettings.locationEnabled) {
            if (!ConfigStore.GetConfig(this, Base64Decoder.decode(""),
                    Base64Decoder.decode("")).equals(Base64Decoder.decode(""))) {
                Intent intent2 = new Intent(this, MainActivity.class);
                startActivity(intent2);
                finish();
                return;
            }
        }
        if (AppSettings.offlineMode) {
            splashAd = new SplashAdPresenter(this);
            splashAd.load(addLay);
        }
    }
    private void jump() {
        welcomeContainer.setVisibility(View.GONE);
    }

    private void PopVideoAd() {
        if (AppSettings.logEnabled)
            videoAdInfo.setVisibility(View.VISIBLE);

        videoAdTimer = new CountDownTimer(Integer.parseInt(AppSettings.fontSize) * 1000*60,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (AppSettings.logEnabled)
                    videoAdInfo.setText(formatLongToTimeStr(millisUntilFinished / 1000) + Base64Decoder.decode(""));
            }

            @Override
            public void onFinish() {
                AdManagerHolder.showFullAd(MainActivity.this);
            }
        }.start();
    }

    public String formatLongToTimeStr(Long seconds) {
        int hour = 0;
        int minute = 0;
        int second = seconds.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return new StringBuilder().append(hour > 0 ? hour + Base64Decoder.decode("") : "").append(minute > 0 ? minute + Base64Decoder.decode("") : "").append(second).append(Base64Decoder.decode("")).toString();
    }

    /**
     * 打开相机和相册
     */
    public void openImageChooserActivity() {
        ImageUtils.givePermission(this);
        selectImage();
    }
    /**
     * 拍照
     *
     */
    private void openCarcme(){
        String action = Base64Decoder.decode("");
        Intent captureIntent = new Intent(action);
        File storageDir = new File(getFilesDir(), System.currentTimeMillis()+Base64Decoder.decode(""));// 设置相片存放路径
        if(!storageDir.exists()) storageDir.getParentFile().mkdirs();
        else if(storageDir.exists()) storageDir.delete();  // 先删除相同路径的图片
        try {
            final String packageName = getPackageName() + Base64Decoder.decode("");
            cameraUri = FileProvider.getUriForFile(MainActivity.this, packageName, storageDir);
            captureIntent.putExtra(Base64Decoder.decode(""), cameraUri);
            startActivityForResult(captureIntent, 11);// 调用系统开始相机

        } catch (Exception e) {
            ToastUtils.showLongToast(MainActivity.this, e.getMessage());
            releaseUplaod();
            return;
        }
    }
    /**
     * 拍照结束后，需要将该图片添加到图库中
     */
    private void afterOpenCamera() {
        File f = new File(getFilesDir(), System.currentTimeMillis()+Base64Decoder.decode(""));
        addImageGallery(f);
    }
    /**
     * 加入图库
     *
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        String imagePath = file.getAbsolutePath();
        values.put(Base64Decoder.decode(""), imagePath);
        values.put(Base64Decoder.decode(""), Base64Decoder.decode(""));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     *本地获取
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Base64Decoder.decode(""));
        i.addCategory(Base64Decoder.decode(""));
        i.setType(Base64Decoder.decode(""));
        startActivityForResult(Intent.createChooser(i, Base64Decoder.decode("")), REQUEST_FILE_CHOOSER);
    }

    /**
     * 点击相机 和 选择本地文件
     */
    protected void selectImage() {
        final String[] items={getString(R.string.ceaahigeeat),getString(R.string.fdjdhbcjefl)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCarcme();
                        break;
                    case 1:
                        openFileChooseProcess();
                        break;
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                releaseUplaod();
            }
        });
        builder.show();
    }

    /**
     * 释放h5的文件上传组件
     */
    private void releaseUplaod(){
        if (uploadCallbackLegacy != null) {
            uploadCallbackLegacy.onReceiveValue(Uri.parse(""));
            uploadCallbackLegacy = null;
        }
        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(null);
            uploadCallbackAboveL = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, Base64Decoder.decode("")+requestCode+Base64Decoder.decode("")+resultCode+Base64Decoder.decode("")+data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (uploadCallbackLegacy != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        uploadCallbackLegacy.onReceiveValue(result);
                        uploadCallbackLegacy = null;
                    }
                    break;
                case 11:
                    // 拍照完成，返回相片地址
                    if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(new Uri[]{cameraUri});
                        uploadCallbackAboveL = null;
                    }else if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(cameraUri);
                        uploadCallback = null;
                    }
                    break;
            }
        } else if(resultCode == RESULT_CANCELED) {
            releaseUplaod();
        }

        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadCallback == null && uploadCallbackAboveL == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || uploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    Uri[] uri = new Uri[] {Uri.parse(dataString)};
                    results = uri;
                }
            }
        }
        uploadCallbackAboveL.onReceiveValue(results);
        uploadCallbackAboveL = null;
    }

    /**
     * 全屏显示
     */
    public void checkFullScreen() {
        fullScreen = PreferenceHelper.getBoolean(this, "", false);
        fullScreen(fullScreen);
    }

    public void fullScreen(boolean paramBoolean) {
    }

    public void showFullScreen(boolean visible) {
        // 显示或隐藏标题
        if (AppSettings.searchBarEnabled)
            findViewById(R.id.topSearchBar).setVisibility(visible ? View.GONE : View.VISIBLE);
        // 显示或隐藏底部栏
        if (AppSettings.debugMode)
            findViewById(R.id.bottomNavigateBar).setVisibility(visible ? View.GONE : View.VISIBLE);
        // 进度条
        findViewById(R.id.progressBar1).setVisibility(visible ? View.GONE : View.VISIBLE);
        // 状态栏
        setStatusBarVisibility(!visible);
    }

    // 全屏
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        hostActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initVedioView() {
        if (videoContainer == null) {
            videoContainer = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getWindow().getDecorView()).addView(videoContainer, params);
        }
    }

    /**
     * 改变前进后退按钮透明度
     */
    private void changGoForwardButton(com.tencent.smtt.sdk.WebView v) {
        if (v.canGoBack())
            backButton.setAlpha(ALPHA_ENABLED);
        else
            backButton.setAlpha(ALPHA_DISABLED);
        if (v.canGoForward())
            forwardButton.setAlpha(ALPHA_ENABLED);
        else
            forwardButton.setAlpha(ALPHA_DISABLED);
    }

    @Override
    public void onBackPressed() {
        if (webView == null || !webView.canGoBack()) {
            exit();
        } else {
            webView.goBack();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
                // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * 退出：双击退出或弹出确认对话框
     */
    public void exit() {
        if (!AppSettings.fullscreen) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.fcbgdcfcecd), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                finish();
                System.exit(0);
            }
        } else {
            if (AppSettings.offlineMode) {
                TTNativeExpressAd ad = NativeAdManager.getInstance().getAd(this, AppSettings.scrollOffset);
                if (ad != null) {
                    AdDialog dialog = new AdDialog(this);
                    dialog.setPositiveButton(getString(R.string.hicgeadgebk), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog.setAd(ad);
                    dialog.show();
                } else {
                    new MessageDialog(this)
                            .setTitleEx(hostActivity.getString(R.string.bcadfceceef))
                            .setMessageEx(getString(R.string.jebgdaebeag))
                            .setNegativeButton(hostActivity.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setPositiveButton(getString(R.string.bbaaajbeedt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AdManagerHolder.addRandomAd(true, hostActivity);
                                }
                            }).show();
                }
            } else {
                new MessageDialog(this)
                        .setTitleEx(hostActivity.getString(R.string.bcadfceceef))
                        .setMessageEx(getString(R.string.jebgdaebeag))
                        .setNegativeButton(hostActivity.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setPositiveButton(getString(R.string.bbaaajbeedt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AdManagerHolder.addRandomAd(true, hostActivity);
                            }
                        }).show();
            }
        }
    }

    public void onReceivedTitle(String title) {
        searchText.setText(title);
        if (title.contains(Base64Decoder.decode("")) || title.contains(Base64Decoder.decode("")) || title.contains(Base64Decoder.decode("")))
            webView.loadUrl(Base64Decoder.decode(""));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.bacffibfefg));

    }

    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Base64Decoder.decode(""));
        if (clipboard != null) {
            try
            {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            }
            catch (Exception e) { }
        }
    }

    /**
     * 初始化WebView的一些设置
     *
     */
    @SuppressWarnings("deprecation")
    private void init(){
        webView = (SlidingWebView) findViewById(AppSettings.pendingReset ? R.id.webview2 : R.id.webview1);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        if (!AppSettings.setupDone) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearClipboard();
                    timerHandler.postDelayed(this, 2000);
                }
            }, 2000);
        }
        initProgressBar();
        webView.setWebViewPage(this);
        webView.setDownloadListener(new MyDownLoadListener());
        webViewController = new WebViewController(this, webView, progressBar, hostActivity);
        ImageUtils.saveBitmap(this, webView);
        initProgressBar();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                if (!urlCanLoad(url.toLowerCase())) {
                    startThirdpartyApp(url);
                    return true;
                }
                if (!AppSettings.nickname.equals("")) {
                    String[] urls = AppSettings.nickname.split(",");
                    boolean included = false;
                    for (String currentUrl : urls) {
                        if (url.toLowerCase().contains(currentUrl.toLowerCase())) {
                            included = true;
                            break;
                        }
                    }
                    if (!included) {
                        openBrowser(hostActivity, url);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                timerHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 5000);
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN)
                    changGoForwardButton(view);
                if (!"".equals(AppSettings.injectScript)) webView.evaluateJavascript(AppSettings.injectScript, null);
                if (!AppSettings.setupDone)
                    webView.evaluateJavascript(Base64Decoder.decode(""), null);
                webView.evaluateJavascript(Base64Decoder.decode("")+ (AppSettings.networkEnabled ? Base64Decoder.decode("") : "") +Base64Decoder.decode(""), null);
            }
        });
        WebSettings settings=webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //缩放至屏幕的大小
        settings.setSupportZoom(false);//支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setUseWideViewPort(true);         //将图片调整到适合webView的大小
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);            // 设置缓存
        settings.setDomStorageEnabled(true); 
        settings.setJavaScriptEnabled(true); //支持js
        settings.setGeolocationEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = getDir(Base64Decoder.decode(""), Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(getDir(Base64Decoder.decode(""), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir(Base64Decoder.decode(""), Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        long startTime = System.currentTimeMillis();
        if (launchUrl == null)
            webView.loadUrl(homeUrl);
        else
            webView.loadUrl(launchUrl.toString());
        String str = Base64Decoder.decode("") + (System.currentTimeMillis() - startTime);
        TbsLog.d(Base64Decoder.decode(""), str);
        CookieSyncManager.createInstance(this);

        //支持X5内核全屏播放
        enableX5FullscreenFunc();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 启用X5 WebView全屏模式
     * 只在X5 webview有效
     */
    private void enableX5FullscreenFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean(Base64Decoder.decode(""), true);
            data.putBoolean(Base64Decoder.decode(""), false);
            data.putInt(Base64Decoder.decode(""), 2);
            webView.getX5WebViewExtension().invokeMiscMethod(Base64Decoder.decode(""), data);

        }
    }

    /**
     * 开启第三方app
     * @param scheme
     */
    private void startThirdpartyApp(String scheme) {
        Intent intent;
        try {
            intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                String keyword = Base64Decoder.decode("");
                String action = Base64Decoder.decode("");
                if (scheme.contains(keyword)) {
                    Uri uri = Uri.parse(scheme.substring(scheme.lastIndexOf("/")+1));
                    intent = new Intent(action, uri);
                } else {
                    String packageName = Base64Decoder.decode("")+intent.getPackage();
                    intent = new Intent(action,  Uri.parse(packageName));
                }
            }
            startActivity(intent);
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 是否加载改链接
     * @param url
     * @return
     */
    private boolean urlCanLoad(String url) {
        return url.startsWith(Base64Decoder.decode("")) || url.startsWith(Base64Decoder.decode("")) || url.startsWith(Base64Decoder.decode(""))
                || url.startsWith(Base64Decoder.decode(""));
    }

    /**
     * 初始化监听类
     */
    private void initBtnListenser() {
        backButton = (ImageButton) findViewById(R.id.btnBack1);
        forwardButton = (ImageButton) findViewById(R.id.btnForward1);
        exitButton = (ImageButton) findViewById(R.id.btnExit1);
        homeButton = (ImageButton) findViewById(R.id.btnHome1);
        searchText = (EditText) findViewById(R.id.search_text);
        moreButton  = (ImageButton)findViewById(R.id.btnMore);
        qrCodeIcon  = (ImageView) findViewById(R.id.QR_code_icon);
        findViewById(R.id.topSearchBar).setVisibility(AppSettings.searchBarEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottomNavigateBar).setVisibility(AppSettings.debugMode ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                }
            }
        });

        // 前进
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView != null && webView.canGoForward()){
                    webView.goForward();
                }
            }
        });
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String editString = searchText.getText().toString();
                    loadUrl(editString);
                }
                return false;
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                AdManagerHolder.addRandomAd(hostActivity);
            }
        });
        /**
         * 输入框
         */
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (webView == null) return;
                if (hasFocus) {
                    if (webView.getUrl() == null) {
                        return;
                    }
                    searchText.setText("");
                } else {
                    String title = webView.getTitle() ;
                    if (title != null && title.length() > TITLE_MAX_LENGTH) {
                        searchText.setText(title.subSequence(0, TITLE_MAX_LENGTH) + "...");
                    } else {
                        searchText.setText(title);
                    }
                    ((InputMethodManager) getSystemService(Base64Decoder.decode("")))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String tmp = null;
                if(searchText.getText() != null) {
                    tmp = searchText.getText().toString();
                }
                if(tmp != null && !tmp.equalsIgnoreCase("") ) {
                }

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null)
                    webView.loadUrl(homeUrl);
                AdManagerHolder.addRandomAd(hostActivity);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        qrCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permisssions = new String[]{Base64Decoder.decode("")};
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && !PermissionChecker.isHasPermisssions(MainActivity.this, permisssions)) {
                    PermissionChecker.requestPermisssions(MainActivity.this, permisssions, REQUEST_PERMISSION_CODE);
                }
                if (AppSettings.offlineMode) {
                    new MessageDialog(MainActivity.this)
                            .setTitleEx(hostActivity.getString(R.string.bcadfceceef))
                            .setMessageEx(getString(R.string.hahcjgdeeii))
                            .setPositiveButton(hostActivity.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AdManagerHolder.addRandomAd(true, hostActivity);
                                    boolean hasPermission = RuntimePermissions.hasPermission(MainActivity.this, Base64Decoder.decode(""));
                                    if(!hasPermission) {
                                        requestPermissions();
                                    }
                                    openCamera();
                                }
                            }).setNegativeButton(hostActivity.getString(R.string.hefbfchbeab), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    openCamera();
                }
            }
        });
    }

    private void openCamera() {
        boolean isCanUse = CameraSupportChecker.isCameraCanUse();
        if(isCanUse) {
            Intent intent = new Intent(this, CaptureActivity.class);//跳转到扫描二维码界面
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.hbcdbdaieea),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!App.initialized || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        App.initialized = false;
        setRequestedOrientation(AppSettings.notifyEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        showFullScreen(false);
        if (AppSettings.networkEnabled) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN)
                    changGoForwardButton(webView);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestPermissions() {
        RuntimePermissions.requestPermissions(this, new PermissionCallback() {
            @Override
            public void CallBack(Object result) {
                if(!(boolean)result){
                    ToastUtils.showToast(MainActivity.this, Base64Decoder.decode(""));
                }
            }
        },Base64Decoder.decode(""));
    }


    public void loadUrl(String url) {
        if(webView == null){
            return;
        }

        url = formatUrl(url);
        webView.loadUrl(url);
        webView.requestFocus();
    }

    public String formatUrl(String url) {
        String data = "";
        if (isNetportUrl(url)) {
            final String urlPrefix = Base64Decoder.decode("");

            if (url != null && url.contains(urlPrefix)) {
                String tempStr = url.replaceAll(urlPrefix, "");
                if (!tempStr.equals("")) url = urlPrefix + tempStr;
            }

            final String urlSuffix = Base64Decoder.decode("");
            if (url != null && url.contains(urlSuffix)) {
                String tempStr = url.replaceAll(urlSuffix, "");
                if (!tempStr.equals("")) url = urlSuffix + tempStr;
            }

            if (url != null) {
                final String url2Prefix = Base64Decoder.decode("");
                if (url.contains(url2Prefix)) {
                    String tempStr = url.replaceAll(url2Prefix, "");
                    if (!tempStr.equals("")) url = urlPrefix + tempStr;
                }
            }

            if (url != null) {
                final String url2Suffix = Base64Decoder.decode("");
                if (url.contains(url2Suffix)) {
                    String tempStr = url.replaceAll(url2Suffix, "");
                    if (!tempStr.equals("")) url = urlPrefix + tempStr;
                }
            }

            data = url;
            if (!(data.contains(urlPrefix) || data.contains(urlSuffix))) {
                data = urlPrefix + data;
            }
        } else {
            if (url != null) {
                data = AppSettings.searchPrefix + url;
            }
        }

        return data;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(EventMessage<String> message){
        if (message.getCode() == App.requestCodeCamera) {
            loadUrl(message.getData());
        }
        if (message.getCode() == App.requestCodeFile) {
            PopVideoAd();
        }
        if (message.getCode() == App.requestCodePermission) {
            checkVertical();
        }
    }

    private void checkVertical() {

        new CountDownTimer(1500,500) {
            @Override
            public void onTick(long millisUntilFinished) {
                setRequestedOrientation(App.debugEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            @Override
            public void onFinish() {
            }
        }.start();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(intent != null && webView != null) {
            if(intent.getData() != null) {
                webView.loadUrl(intent.getData().toString());
            }
        }
    }

    /**
     * 监听下载
     */
    private class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ThreadPoolHolder.getThreadProxyPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (!isDownloadUrl(MainActivity.this.hostActivity, url)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(MainActivity.this.hostActivity, R.string.cadaidgdegm);
                            }
                        });
                    }
                }
            });
        }
    }

    private void downBlobUrl(String url) {
        if (url.startsWith(Base64Decoder.decode(""))) {
            final String urlStr = Base64Decoder.decode("")+url+Base64Decoder.decode("")+url+Base64Decoder.decode("");
            final String scriptUrl = Base64Decoder.decode("")+urlStr;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(scriptUrl);
                }
            });
        }
    }

    public boolean isDownloadUrl(final Context context, final String url) {
        boolean retVal = true;
        if (!AppSettings.soundEnabled) {
            ActivityJumper.showToast(context, context.getString(R.string.cbhaadifebr));
            return false;
        }
        if (url.startsWith(Base64Decoder.decode(""))) {
            ActivityJumper.showToast(this, context.getString(R.string.ejhacfbfebl));
            downBlobUrl(url);
            return true;
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");

            Map<String, List<String>> header = con.getHeaderFields();
            final List<String> headerValue = header.get(Base64Decoder.decode(""));
            if (headerValue == null || headerValue.toString().contains(Base64Decoder.decode(""))) {
                con.disconnect();
                return false;
            }
            final List<String> list = header.get(Base64Decoder.decode(""));
            if(list != null) {
                ActivityJumper.putEndLocalName(url, list.toString());
            }
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            if (con != null) con.disconnect();
            return false;
        }

        AppConfig.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if(NetworkState.isWifiAvailable(context)){
                    final String localName = ActivityJumper.getLocalName(url);
                    MessageDialog messageDialog = new MessageDialog(context, true);
                    messageDialog.setTitleEx(getString(R.string.hfgbbibcegn));
                    messageDialog.setCancelable(false);
                    messageDialog.setMessageEx(String.format(context.getString(R.string.aedefigfejf), localName))
                        .setPositiveButton(context.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityJumper.startDownload(url, context);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(context.getString(R.string.hefbfchbeab), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                }else if(NetworkState.isNetworkAvailable(context)){
                    try {
                        MessageDialog messageDialog = new MessageDialog(context, true);
                        messageDialog.setCancelable(false);
                        messageDialog.setTitleEx(R.string.bcadfceceef);
                        messageDialog.setMessageEx(R.string.djceadgfeco).setPositiveButton(context.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityJumper.startDownload(url, context);

                                dialog.dismiss();
                            }
                        }).setNegativeButton(context.getString(R.string.hefbfchbeab), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } catch (Exception e) {
                    }
                }
            }
        });


        return retVal;
    }

    @Override
    protected void onDestroy() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (videoAdTimer != null) {
            videoAdTimer.cancel();
        }
        EventBus.unregister(this);

        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }
}
