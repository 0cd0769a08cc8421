/*
 * Forwards the displayed splash ad's skip and countdown-end events to the presenter's jump,
 * reached through the load listener that created this object. Clicks and impressions are ignored.
 */
package app.client.main.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener
{
    final SplashLoadListener loadListener;

    SplashInteractionListener(SplashLoadListener loadListener) {this.loadListener=loadListener;}

    @Override
    public void onAdClicked(View view, int type) { }

    @Override
    public void onAdShow(View view, int type) { }

    @Override
    public void onAdSkip() {
        loadListener.presenter.jump();
    }

    @Override
    public void onAdTimeOver() {
        loadListener.presenter.jump();
    }
}
