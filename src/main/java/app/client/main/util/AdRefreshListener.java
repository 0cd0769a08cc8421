package app.client.main.util;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class AdRefreshListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdManager manager;
    final String codeId;

    AdRefreshListener(NativeAdManager manager, String codeId) {
        this.manager = manager;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {
        manager.setRefreshing(codeId, false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        manager.map.put(codeId, ads);
        manager.setRefreshing(codeId, false);
    }
}
