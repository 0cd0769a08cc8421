/*
 * Builds the browser page view. The constructor inflates a frame layout, finds its icon, search
 * background and progress bar, and inserts a SlidingWebView at index 0 of the web view container.
 * The WebView's top margin depends on whether the MainActivity host is in fullscreen mode. getView
 * tags the root with this holder so the holder can be recovered from the view. A separate touch
 * handler lets a view be dragged by rewriting its frame margins and reports whether the gesture
 * became a drag.
 */
package app.browser.core.webview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import webshell.browser.app.MainActivity;
import app.shell.main.R;

/**
 * WebView 容器宿主，负责创建与管理 WebView 实例
 */
public class WebViewHolder extends Activity implements View.OnTouchListener {
    public String url;
    public FrameLayout rootLayout;// 根布局
    private RelativeLayout webViewRoot;
    public MainActivity fullScreenHost;
    public Activity activity;
    SlidingWebView webView;
    private ProgressBar progressBar;


    private ImageView iconView;//图标
    private View searchBg;

    /**
     * The context must be an Activity or the cast throws. For any activity other than
     * MainActivity, fullScreenHost stays null and setFullScreenWebViewLayoutParam does nothing.
     */
    public WebViewHolder(Context activity) {
        this.activity = (Activity) activity;
        if (activity instanceof MainActivity) {
            fullScreenHost = (MainActivity) activity;

        }
        initView();
    }

    public View getView() {
        // Tagging the root lets code that holds only the view reach this holder through getTag().
        rootLayout.setTag(this);
        return rootLayout;
    }

    public View initView() {
        rootLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.fecaeaifebb, null);
        iconView = (ImageView) rootLayout.findViewById(R.id.mike_icon);
        searchBg = rootLayout.findViewById(R.id.rl_searchbg);

        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressbar);

        progressBar.setVisibility(View.VISIBLE);

        webViewRoot = (RelativeLayout) rootLayout.findViewById(R.id.rl_webview_root);
        webView = new SlidingWebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Index 0 places the WebView beneath the container's other children.
        webViewRoot.addView(webView, 0);
        setFullScreenWebViewLayoutParam();

        //添加点击事件
        searchBg.setOnClickListener(new SearchButtonListener(this));
        iconView.setOnClickListener(new ReloadClickListener(this));
        // Long presses on the container reach the activity's context-menu callbacks.
        activity.registerForContextMenu(webViewRoot);

        return rootLayout;
    }

    public void setFullScreenWebViewLayoutParam() {
        // In windowed mode the WebView is pushed down by this dimension; in fullscreen mode its
        // top margin is 0.
        int topAndBottomHeight = activity.getResources().getDimensionPixelSize(R.dimen.beeeehaaegd);
        if (fullScreenHost == null) {
            return;
        }

        if (fullScreenHost.isFullScreenMode()) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            webView.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

            params.topMargin = topAndBottomHeight;
            webView.setLayoutParams(params);
        }
    }


    private int dragOffsetLeft;
    private int dragOffsetTop;

    private int downX;
    private int downY;
    boolean dragged;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // Remembers the offset from the finger to the view's margins so the view follows
                // the finger without jumping. Example: leftMargin 100 at rawX 300 gives offset
                // 200, and a move to 350 sets leftMargin to 150. The view's params must be
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) v.getLayoutParams();
                dragOffsetLeft = rawX - margin.leftMargin;
                dragOffsetTop = rawY - margin.topMargin;
                downX = rawX;
                downY = rawY;
                dragged = false;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = rawX - dragOffsetLeft;
                layoutParams.topMargin = rawY - dragOffsetTop;
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                v.setLayoutParams(layoutParams);
                // Moving more than 10 px from the down point on either axis counts as a drag, and
                // the flag stays true until the next down.
                if (Math.abs(rawX - downX) > 10 || Math.abs(rawY - downY) > 10)
                    dragged = true;
                rootLayout.invalidate();
                break;
        }
        // Returning true after a drag consumes the event; small movements return false and pass
        // on.
        return dragged;
    }

    final void showSearch(String url) {
    }

    public SlidingWebView getWebView() {
        return webView;
    }

}
