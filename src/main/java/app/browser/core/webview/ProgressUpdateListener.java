/*
 * Copies each animated integer into both the controller's progress bar and its progress field, so
 * the two stay equal while the progress animation runs.
 */
package app.browser.core.webview;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewController webViewController;

    ProgressUpdateListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is an Integer because the controller builds this animator with ofInt.
        int value = (Integer) animator.getAnimatedValue();
        webViewController.progressBar.setProgress(value);
        webViewController.progress = value;
    }
}
