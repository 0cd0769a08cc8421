/*
 * Handles the splash ad load result. Each callback marks the presenter's load as finished, then
 * either jumps ahead or puts the ad view into the presenter's container. Only onSplashAdLoad
 * clears pending handler messages. After onError or onTimeout, the timeout message is stopped by
 * the loadFinished check in handleMsg instead.
 */
package app.client.main.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.shell.main.AppSettings;

class SplashLoadListener implements TTAdNative.SplashAdListener
{
    final SplashAdPresenter presenter;

    SplashLoadListener(SplashAdPresenter presenter) {this.presenter=presenter;}

    @Override
    public void onError(int code, String message) {
        presenter.loadFinished=true;
        presenter.jump();
    }

    @Override
    public void onTimeout() {
        presenter.loadFinished=true;
        presenter.jump();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        presenter.loadFinished=true;
        presenter.handler.removeCallbacksAndMessages(null);

        if (ad == null) {
            presenter.jump();
            return;
        }

        // The ad view is shown only when AppSettings.offlineMode is true. Otherwise the loaded ad
        // is discarded and the presenter jumps at once.
        if (!AppSettings.offlineMode) {
            presenter.jump();
            return;
        }

        View v = ad.getSplashView();

        presenter.container.removeAllViews();
        presenter.container.addView(v);

        // The interaction listener keeps this load listener so it can reach the presenter when the
        // ad is skipped or runs out.
        ad.setSplashInteractionListener(new SplashInteractionListener(this));

    }
}
