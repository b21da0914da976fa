/*
 * Stand-in for the outside ad and analytics SDK (not rebuilt here). No ad is ever available:
 * reward and full-screen ads fail through their listener, banners do nothing. Events are logged.
 * Remote config is read from Java system properties of the key's name (0 or "" when unset).
 */
package com.android.client;

import android.util.Log;

public final class AndroidSdk {
    private static final String TAG = "AndroidSdk";

    private AndroidSdk() {
    }

    public static void showBanner(String placement, int position) {
    }

    public static void closeBanner(String placement) {
    }

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void track(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static int getRemoteConfigInt(String key) {
        return Integer.getInteger(key, 0);
    }

    public static String getRemoteConfigString(String key) {
        return System.getProperty(key, "");
    }

    public static boolean hasRewardAd(String placement) {
        return false;
    }

    public static void showRewardAd(String placement, AdListener listener) {
        listener.onAdShowFails();
    }

    public static boolean hasFull(String placement) {
        return false;
    }

    public static void showFull(String placement, AdListener listener) {
        listener.onAdShowFails();
    }
}
