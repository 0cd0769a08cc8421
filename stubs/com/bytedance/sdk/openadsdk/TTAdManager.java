/*
 * Stand-in for the ad SDK (not served by any registry reachable here): only the members this app calls.
 * It fills no ad: every load answers through the listener's error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
