/*
 * Reads the header slide distance and the page width for a SlidingWebView from dimension resources
 * and screen metrics, once it runs after being posted to the header layout.
 */
package app.browser.core.webview;

import app.shell.main.R;
import app.client.main.util.ActivityJumper;

class DimensionsRunnable implements Runnable {
    final SlidingWebView slidingWebView;

    DimensionsRunnable(SlidingWebView slidingWebView) {
        this.slidingWebView = slidingWebView;
    }

    public void run() {
        slidingWebView.translateOffset = slidingWebView.getContext().getResources().getDimensionPixelSize(R.dimen.head_translate_offset);
        // For example, a screen width of 1080, a side margin of 40 and a page margin of 24 give
        // 1080 - 40 - 24 = 1016 pixels.
        slidingWebView.pageWidth = ActivityJumper.screenWidth - ActivityJumper.sideMargin - slidingWebView.getContext().getResources().getDimensionPixelSize(R.dimen.page_margin);
    }
}
