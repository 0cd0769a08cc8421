/*
 * Runs each frame of the header slide. At progress 0 the header sits in place and the web view is
 * pushed down by the offset. At progress 1 the header is moved up by the offset and fully faded,
 * and the web view is back at 0.
 */
package app.browser.core.webview;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class SlideAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SlidingWebView slidingWebView;

    SlideAlphaListener(SlidingWebView slidingWebView) {
        this.slidingWebView = slidingWebView;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        // With an offset of 50 and progress 0.5, the header sits at -25 with alpha 0.5 and the web
        // view at 25.
        slidingWebView.headLayout.setTranslationY((-slidingWebView.translateOffset) * progress);
        slidingWebView.headLayout.setAlpha(1.0f - progress);
        slidingWebView.setTranslationY(slidingWebView.translateOffset * (1.0f - progress));
    }
}
