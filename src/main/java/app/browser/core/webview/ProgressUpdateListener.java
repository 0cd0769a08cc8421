package app.browser.core.webview;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewController webViewController;

    ProgressUpdateListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        int val = ((Integer) animator.getAnimatedValue()).intValue();
        webViewController.progressBar.setProgress(val);
        webViewController.progress = val;
    }
}
