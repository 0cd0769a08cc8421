package app.browser.core.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimListener extends AnimatorListenerAdapter {
    final WebViewController webViewController;

    ProgressAnimListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 进度走完后隐藏进度条
        if (webViewController.progress >= 100) {
            webViewController.progressBar.setVisibility(View.GONE);
        }
    }
}
