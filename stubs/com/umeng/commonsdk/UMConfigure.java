/*
 * Stand-in for the analytics SDK (not served by any registry reachable here): only the members this app calls.
 * It records and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * Both methods are empty here, whereas the SDK's calls initialise its analytics.
     */
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
