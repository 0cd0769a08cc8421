package app.client.main.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.shell.main.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdManager {
    private static NativeAdManager adManager;
    private TTAdNative adNative;
    Context context;
    HashMap<String, List<TTNativeExpressAd>> map = new HashMap<>();
    TTNativeExpressAd lastAd;
    HashMap<String, Boolean> refreshing = new HashMap<>();

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        if (adManager == null) {
            synchronized (NativeAdManager.class) {
                adManager = new NativeAdManager();
            }
        }
        return adManager;
    }

    public void destory() {
        this.map.clear();
        this.adNative = null;
        adManager = null;
    }

    private boolean isRefreshing(String str) {
        Boolean bool = this.refreshing.get(str);
        return bool == null ? false : bool.booleanValue();
    }

    final void setRefreshing(String str, boolean z) {
        this.refreshing.put(str, z);
    }

    public void initAd(boolean z, String str) {
        if (this.adNative == null) {
            this.adNative = AdManagerHolder.get().createAdNative(this.context);
            AdManagerHolder.get().requestPermissionIfNecessary(this.context);
        }
        if (!isRefreshing(str)) {
            setRefreshing(str, true);
            List<TTNativeExpressAd> list = this.map.get(str);
            if (z || list == null || list.size() <= 0) {
                int i = str.equals(AppSettings.scrollOffset) ? 3 : 1;
                AdSlot build = new AdSlot.Builder().setCodeId(str).setSupportDeepLink(true).setExpressViewAcceptedSize(400.0f, 320.0f).setImageAcceptedSize(400, 320).setAdCount(i).build();
                this.adNative.loadNativeExpressAd(build, new AdRefreshListener(this, str));
                return;
            }
            setRefreshing(str, false);
        }
    }

    public TTNativeExpressAd getAd(Context context2, String str) {
        if (!AppSettings.offlineMode) {
            return null;
        }
        if (this.adNative == null) {
            this.adNative = AdManagerHolder.get().createAdNative(context2);
            AdManagerHolder.get().requestPermissionIfNecessary(context2);
        }
        setRefreshing(str, true);
        this.adNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(str).setSupportDeepLink(true).setExpressViewAcceptedSize(400.0f, 320.0f).setImageAcceptedSize(400, 320).setAdCount(3).build(), new NativeAdLoadListener(this, context2));
        return this.lastAd;
    }

    public void bind(String str, Activity activity, TTNativeExpressAd tTNativeExpressAd, ViewGroup viewGroup, View view, View view2) {
        List<View> arrayList = new ArrayList<>();
        arrayList.add(view);
        List<View> arrayList2 = new ArrayList<>();
        if (view2 != null) {
            arrayList2.add(view2);
        } else {
            arrayList2.add(view);
        }
        bind(str, activity, tTNativeExpressAd, viewGroup, arrayList, arrayList2, new NativeAdClickListener(this));
    }

    public void bind(String offlineAdCodeId, Activity activity, TTNativeExpressAd mTTNativeExpressAd, ViewGroup mExpressContainer, List<View> clickViewList, List<View> creativeViewList, TTNativeAd.AdInteractionListener mAdInteractionListener) {
    }
}
