/*
 * Stand-in for the ad SDK's listener (an outside service that is not rebuilt here): every
 * callback is empty, callers override what they need.
 */
package com.android.client;

public class AdListener {
    public void onAdShow() {
    }

    public void onAdReward(boolean isSkip) {
    }

    public void onAdShowFails() {
    }

    public void onAdClosed() {
    }
}
