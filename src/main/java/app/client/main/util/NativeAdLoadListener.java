/*
 * Receives native express ad load results for NativeAdManager.getAd. Errors become a short toast
 * with the SDK message and code; loaded ads are rendered, and the first is stored as the manager's
 * lastAd.
 */
package app.client.main.util;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.codec.Base64Decoder;

class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdManager manager;
    final Context context;

    NativeAdLoadListener(NativeAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void onError(int code, String message) {
        // The toast text is a decoded prefix, the SDK message, a decoded separator, then the
        // numeric error code.
        Toast.makeText(this.context, Base64Decoder.decode("") + message + Base64Decoder.decode("") + code, Toast.LENGTH_SHORT).show();
    }

    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            for (TTNativeExpressAd ad : ads) {
                ad.render();
            }
            // Only the first ad is kept. A null or empty list leaves lastAd unchanged, and getAd
            // returns whatever this field holds when it is called.
            this.manager.lastAd = ads.get(0);
        }
    }
}
