/*
 * Handles a tap on the fullscreen orientation toggle. It removes the button from the activity's
 * decor view and clears BrowserChromeClient's reference. It then requests the orientation opposite
 * to the current configuration: landscape becomes portrait, and any other orientation becomes
 * landscape. A tap while the button field is already null does nothing.
 */
package app.browser.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

class OrientationButtonClickListener implements View.OnClickListener {

    final BrowserChromeClient chromeClient;

    OrientationButtonClickListener(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View v) {
        if (chromeClient.orientationButton != null) {
            ((ViewGroup) ((Activity) chromeClient.webViewController.context).getWindow().getDecorView()).removeView(chromeClient.orientationButton);
            chromeClient.orientationButton = null;
            ((Activity) chromeClient.webViewController.context).setRequestedOrientation(((Activity) chromeClient.webViewController.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
