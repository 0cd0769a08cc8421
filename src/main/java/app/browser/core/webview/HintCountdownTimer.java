/*
 * Drives the fullscreen orientation toggle owned by BrowserChromeClient. Each tick relabels the
 * button from the current screen orientation and brings it to the front. When the countdown ends,
 * the button is removed from the decor view and the client's field is cleared. Both steps are
 * skipped once the button is already null, as after a tap or a hidden custom view.
 */
package app.browser.core.webview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import app.codec.Base64Decoder;

class HintCountdownTimer extends CountDownTimer {

    final BrowserChromeClient chromeClient;

    HintCountdownTimer(BrowserChromeClient chromeClient, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chromeClient = chromeClient;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (chromeClient.orientationButton != null) {
            chromeClient.orientationButton.setText(((Activity) chromeClient.webViewController.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Base64Decoder.decode("") : Base64Decoder.decode(""));
            chromeClient.orientationButton.bringToFront();
        }
    }

    @Override
    public void onFinish() {
        if (chromeClient.orientationButton != null) {
            ((ViewGroup) ((Activity) chromeClient.webViewController.context).getWindow().getDecorView()).removeView(chromeClient.orientationButton);
            chromeClient.orientationButton = null;
        }
    }
}
