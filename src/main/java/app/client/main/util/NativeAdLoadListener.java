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

    NativeAdLoadListener(NativeAdManager manager2, Context context2) {
        this.manager = manager2;
        this.context = context2;
    }

    public void onError(int i, String str) {
        Toast.makeText(this.context, Base64Decoder.decode("") + str + Base64Decoder.decode("") + i, Toast.LENGTH_SHORT).show();
    }

    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            for (TTNativeExpressAd render : list) {
                render.render();
            }
            this.manager.lastAd = list.get(0);
        }
    }
}
