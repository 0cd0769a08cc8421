/*
 * Receives show and click callbacks for a native ad through the TTNativeAd listener interface and
 * keeps the manager passed in; none of the three callbacks does anything.
 */
package app.client.main.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class NativeAdClickListener implements TTNativeAd.AdInteractionListener {

    final NativeAdManager nativeAdManager;

    NativeAdClickListener(NativeAdManager manager) {
        nativeAdManager = manager;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
    }
}
