/*
 * Stand-in for the ad SDK (not served by any registry reachable here): only the members this app calls.
 * It fills no ad: every load answers through the listener's error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** The code and message that every load answers with: no ad was filled. */
    public static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    private static final TTAdNative adNative = new TTAdNative() {
        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            // Every load calls onError at once here, whereas the SDK fetches ads and may call the
            // load callback.
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            listener.onError(NO_AD, NO_AD_MESSAGE);
        }
    };

    private static final TTAdManager manager = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return adNative;
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static TTAdManager getAdManager() {
        return manager;
    }
}
