/*
 * Singleton that loads native express ads from the ad SDK, keyed by code id. initAd requests ads
 * only when none are cached for the code id or when forced, and it guards each code id with a
 * refreshing flag; AdRefreshListener gets the result. getAd starts a three-ad load and returns the
 * last ad stored by NativeAdLoadListener. The SDK client adNative is created lazily through
 * AdManagerHolder, and destory drops the cache, the client and the instance, so the next
 * getInstance builds a fresh manager.
 */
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
    /**
     * The shared instance; destory resets it to null.
     */
    private static NativeAdManager adManager;
    private TTAdNative adNative;
    /**
     * Package-private and not set by this class; initAd uses it to create the SDK client and to
     * request permission.
     */
    Context context;
    /**
     * Cached ads per code id; initAd skips loading when the list for its code id is non-empty and
     * force is false.
     */
    HashMap<String, List<TTNativeExpressAd>> map = new HashMap<>();
    TTNativeExpressAd lastAd;
    /**
     * Per-code-id flag that marks a load in progress; a missing entry counts as false.
     */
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

    private boolean isRefreshing(String codeId) {
        Boolean refreshing = this.refreshing.get(codeId);
        return refreshing != null && refreshing;
    }

    /**
     * Package-visible, unlike isRefreshing, so other code in this package can update the flag.
     */
    final void setRefreshing(String codeId, boolean refreshing) {
        this.refreshing.put(codeId, refreshing);
    }

    public void initAd(boolean force, String codeId) {
        if (this.adNative == null) {
            this.adNative = AdManagerHolder.get().createAdNative(this.context);
            AdManagerHolder.get().requestPermissionIfNecessary(this.context);
        }
        // A load already in flight for this code id makes the call a no-op, so repeated calls
        // don't stack requests.
        if (!isRefreshing(codeId)) {
            setRefreshing(codeId, true);
            List<TTNativeExpressAd> list = this.map.get(codeId);
            if (force || list == null || list.size() <= 0) {
                // The code id equal to AppSettings.scrollOffset asks for three ads; every other
                // code id asks for one.
                int adCount = codeId.equals(AppSettings.scrollOffset) ? 3 : 1;
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(400.0f, 320.0f).setImageAcceptedSize(400, 320).setAdCount(adCount).build();
                this.adNative.loadNativeExpressAd(adSlot, new AdRefreshListener(this, codeId));
                // Returns with the flag still true; AdRefreshListener receives this manager and
                // the code id.
                return;
            }
            // Nothing needs loading, so the flag set just above is cleared at once.
            setRefreshing(codeId, false);
        }
    }

    public TTNativeExpressAd getAd(Context context, String codeId) {
        // Ads are fetched only when AppSettings.offlineMode is true; otherwise the method returns
        // null.
        if (!AppSettings.offlineMode) {
            return null;
        }
        if (this.adNative == null) {
            this.adNative = AdManagerHolder.get().createAdNative(context);
            AdManagerHolder.get().requestPermissionIfNecessary(context);
        }
        // Unlike initAd, this ignores any existing refreshing flag and always requests three ads.
        setRefreshing(codeId, true);
        this.adNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(400.0f, 320.0f).setImageAcceptedSize(400, 320).setAdCount(3).build(), new NativeAdLoadListener(this, context));
        // Returns the current lastAd, which is null until NativeAdLoadListener has stored an ad.
        return this.lastAd;
    }

    public void bind(String codeId, Activity activity, TTNativeExpressAd ad, ViewGroup container, View clickView, View creativeView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        List<View> creativeViews = new ArrayList<>();
        // With no creative view, the click view also serves as the creative view.
        if (creativeView != null) {
            creativeViews.add(creativeView);
        } else {
            creativeViews.add(clickView);
        }
        bind(codeId, activity, ad, container, clickViews, creativeViews, new NativeAdClickListener(this));
    }

    public void bind(String offlineAdCodeId, Activity activity, TTNativeExpressAd mTTNativeExpressAd, ViewGroup mExpressContainer, List<View> clickViewList, List<View> creativeViewList, TTNativeAd.AdInteractionListener mAdInteractionListener) {
    }
}
