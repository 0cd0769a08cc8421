/*
 * Handles the X5 WebView's chrome callbacks for one WebViewController. Permission requests, JS
 * alerts and confirms, and geolocation prompts become MessageDialog popups, and the dialog buttons
 * settle the pending request. For fullscreen video it swaps the WebView for a custom view mounted
 * on the activity's decor view, keeping customView and customViewCallback on the controller. The
 * orientation toggle button and its HintCountdownTimer live here, and HintCountdownTimer and
 * OrientationButtonClickListener read and clear them. Progress, title and file-chooser callbacks
 * are forwarded to the controller and to MainActivity; the file-chooser paths cast the context to
 * MainActivity.
 */
package app.browser.core.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.shell.main.AppSettings;
import app.shell.main.App;
import webshell.browser.app.MainActivity;
import app.shell.main.MessageDialog;
import app.shell.main.R;
import app.client.main.util.EventBus;
import app.client.main.util.EventMessage;
import com.browser.app.util.DensityUtils;
import app.codec.Base64Decoder;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class BrowserChromeClient extends WebChromeClient {
    /**
     * Owner of the context, WebView, progress bar and fullscreen state that every callback below
     * reads or writes.
     */
    final WebViewController webViewController;

    List<Pair<Integer, Integer>> pairList = new ArrayList<>();

    BrowserChromeClient(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The dialog is used only on Lollipop and later; on older releases this method neither
        // grants nor denies the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] resources = request.getResources();
            try {
                // The message lists the origin, then each requested resource on its own line.
                // Grant passes back the same resources array, so the page gets all of them or
                // none.
                new MessageDialog(webViewController.context)
                        .setTitleEx(webViewController.context.getString(R.string.dejcbceeeen))
                        .setMessageEx(request.getOrigin() + "\n" + TextUtils.join("\n", resources))
                        .setPositiveButton(webViewController.context.getString(R.string.edhcagifedd), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.grant(resources);
                            }
                        })
                        .setNegativeButton(webViewController.context.getString(R.string.hefbfchbeab), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the request is denied so it does not
                // stay pending.
                request.deny();
            }
        }

    }

    //js对话框
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The page's alert() waits until the JsResult is confirmed or cancelled, so every path
        // here must settle it: a button or the catch below.
        try {
            new MessageDialog(webViewController.context)
                    .setTitleEx(webViewController.context.getString(R.string.dejcbceeeen))
                    .setMessageEx(message)
                    .setPositiveButton(webViewController.context.getString(R.string.edhcagifedd), new JsAlertOkListener(this, result))
                    .setNegativeButton(webViewController.context.getString(R.string.hefbfchbeab), new JsResultCancelListener(this, result))
                    .show();
        } catch (Exception e) {
            // Cancelling here lets the waiting alert return even when no dialog appeared.
            result.cancel();
        }
        // True tells the WebView this client handles the alert, so it shows no dialog of its own.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        try {

            // The message shows only the host of the origin. new URL throws on a malformed origin,
            // and the catch swallows that, so no dialog appears in that case. Granting goes
            // through GeoPermissionClickListener with the origin; the negative button is wired to
            // NoOpClickListener.
            new MessageDialog(webViewController.context).setTitleEx(webViewController.context.getString(R.string.dejcbceeeen))
                    .setMessageEx(Base64Decoder.decode("") + new URL(origin).getHost() + Base64Decoder.decode(""))
                    .setPositiveButton(Base64Decoder.decode(""),
                            new GeoPermissionClickListener(this, callback, origin))
                    .setNegativeButton(Base64Decoder.decode(""), new NoOpClickListener(this)).show();
        } catch (Exception e) {
        }
        // The superclass handler runs after the dialog is shown, and also when building the dialog
        // failed.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Confirm uses its own title and icon. OK confirms the JsResult and cancel cancels it,
        // which the page's confirm() sees as true or false.
        new MessageDialog(webViewController.context).setTitleEx(webViewController.context.getString(R.string.behbdfgaefo))
                .setMessageEx(message)
                .setTitleIcon(R.drawable.edbgejaaedi)
                .setPositiveButton(webViewController.context.getString(R.string.edhcagifedd), new JsConfirmOkListener(this, result))
                .setNegativeButton(webViewController.context.getString(R.string.hefbfchbeab), new JsConfirmCancelListener(this, result))
                .show();
        return true;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Notifies EventBus subscribers with App.requestCodePermission before switching to
        // fullscreen.
        EventBus.sendEvent(new EventMessage<>(App.requestCodePermission));
        showVideoFullScreen(view, callback);
        super.onShowCustomView(view, callback);
    }

    /**
     * Non-null only while the orientation toggle is on screen. onHideCustomView,
     * HintCountdownTimer and OrientationButtonClickListener all check it for null before removing
     * the button.
     */
    Button orientationButton;
    /**
     * Created together with orientationButton; it refreshes the button's label and removes the
     * button when it finishes.
     */
    CountDownTimer hintTimer;

    /**
     * Locks the orientation (portrait when App.debugEnabled is set, else landscape) and asks
     * MainActivity for fullscreen. It then either hands the view straight back or mounts it over
     * the decor view, and finally adds the orientation toggle when AppSettings.autoUpdate is set.
     */
    private void showVideoFullScreen(View view, IX5WebChromeClient.CustomViewCallback callback) {

        App.initialized = true;
        if (App.debugEnabled) {
            ((Activity) webViewController.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) webViewController.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (webViewController.context instanceof MainActivity) {
            ((MainActivity) webViewController.context).showFullScreen(true);
        }

        // With networkEnabled set, the custom view is dismissed at once and never mounted, but the
        // orientation and fullscreen changes above still apply.
        if (AppSettings.networkEnabled) {
            callback.onCustomViewHidden();
        } else {

            webViewController.webView.setVisibility(View.GONE);

            // A second show while a view is already mounted is refused: the new view is dismissed
            // and the existing one stays. The WebView has already been set to GONE at this point.
            if (webViewController.customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // A view can have only one parent, so it is detached before being added to the decor
            // view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Kept on the controller so onHideCustomView can remove this view and notify the
            // WebView through the stored callback.
            webViewController.customView = view;
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).addView(this.webViewController.customView, params);
            webViewController.customViewCallback = callback;
        }


        // The toggle is added regardless of whether the view was mounted above.
        if (AppSettings.autoUpdate) {

            //屏幕方向切换
            orientationButton = new Button(webViewController.context);
            // The button is 105×35 dp, placed 35 dp below the top; dp2px converts these sizes to
            // pixels for the screen density.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(webViewController.context, 105), DensityUtils.dp2px(webViewController.context, 35));
            marginLayoutParams.setMargins(0, DensityUtils.dp2px(webViewController.context, 35), 0, 0);

            // Wrapping the margin params keeps the 35 dp top margin while adding right alignment.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(marginLayoutParams);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            orientationButton.setText(Base64Decoder.decode(""));
            orientationButton.setLayoutParams(params3);

            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).addView(orientationButton);

            orientationButton.setOnClickListener(new OrientationButtonClickListener(this));

            // The label is picked from the current orientation, the same choice HintCountdownTimer
            // repeats on each tick.
            orientationButton.setText(((Activity) webViewController.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Base64Decoder.decode("") : Base64Decoder.decode(""));
            orientationButton.setVisibility(View.VISIBLE);
            // Brought to the front so it draws above the custom view just added to the same decor
            // view.
            orientationButton.bringToFront();
            // 60 000 ms total with 1 000 ms ticks gives about 60 label refreshes, after which
            // onFinish removes the button.
            hintTimer = new HintCountdownTimer(this, 60 * 1000, 1000).start();
        }
    }

    @Override
    public void onHideCustomView() {
        // Teardown runs only when a view was mounted, that is, when networkEnabled is false. A
        // null customView returns from the whole method, so the toggle-button cleanup below is
        // skipped in that case.
        if (!AppSettings.networkEnabled) {
            if (webViewController.customView == null) {
                return;
            }
            ((Activity) webViewController.context).setRequestedOrientation(AppSettings.notifyEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webViewController.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).removeView(webViewController.customView);
            // Clearing customView lets the next showVideoFullScreen mount a new view instead of
            // refusing it.
            webViewController.customView = null;
            webViewController.customViewCallback.onCustomViewHidden();
            webViewController.webView.setVisibility(View.VISIBLE);

            if (webViewController.context instanceof MainActivity) {
                ((MainActivity) webViewController.context).showFullScreen(false);
            }
        }


        // hintTimer is always created together with orientationButton, so it is set here.
        // Cancelling it stops onTick from relabelling a button that is being removed.
        if (orientationButton != null) {
            // 自定义view消失的时候 删掉切换按钮
            hintTimer.cancel();
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).removeView(orientationButton);
            orientationButton = null;
        }
    }

    //加载进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Once the controller's own progress is at 95 or more, it is animated to 100. Example:
        // progress 96 with newProgress 50 calls anim(96, 100, 100); progress 80 does nothing.
        if (webViewController.progress >= 95 && newProgress >= 40) {
            webViewController.anim(webViewController.progress, 100, 100);
        }

        //加载进度达到40%，关闭进度条
        if (newProgress >= 40 && webViewController.progressBar.getVisibility() == View.VISIBLE) {
            webViewController.progressBar.setVisibility(View.GONE);//完成隐藏进度条
        }

        // The WebView reappears only at 60% or more. For example, at newProgress 50 the progress
        // bar is already gone but a hidden WebView stays hidden.
        if (newProgress >= 60 && webViewController.webView.getVisibility() != View.VISIBLE) {
            webViewController.webView.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(view, newProgress);
    }

    /**
     * The older openFileChooser signatures store a single-Uri callback on MainActivity and open
     * its chooser; the accept type and capture arguments are ignored.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        ((MainActivity) webViewController.context).uploadCallback = uploadMsgs;
        ((MainActivity) webViewController.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        ((MainActivity) webViewController.context).uploadCallback = uploadMsg;
        ((MainActivity) webViewController.context).openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        ((MainActivity) webViewController.context).uploadCallback = uploadMsg;
        ((MainActivity) webViewController.context).openImageChooserActivity();
    }

    /**
     * The Lollipop+ path stores a Uri-array callback instead. Returning true promises the WebView
     * that this callback will be answered.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ((MainActivity) webViewController.context).uploadCallbackAboveL = filePathCallback;
        ((MainActivity) webViewController.context).openImageChooserActivity();
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {//视频加载时进程loading
        // Inflated once and cached on the controller, so every later call returns the same view.
        if (webViewController.customContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(webViewController.context);
            webViewController.customContainer = inflater.inflate(R.layout.eaeefebfebf, null);
        }
        return webViewController.customContainer;

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is first added to history, then stored in currentUrl, which holds the title
        // here, and then passed to webPage when one is attached.
        webViewController.addHistory(view, title);
        webViewController.currentUrl = title;
        if (webViewController.webPage != null) {
            webViewController.webPage.onReceivedTitle(webViewController.currentUrl);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }
}
