/*
 * Holds the app-wide VIP flag in one shared instance and shows full-screen ads by placement; when
 * no ad is ready for the placement, the listener is told at once through onAdShowFails.
 */
package ad;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private boolean vip = false;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return vip;
    }

    /** Set only after a paid purchase. */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void showInterstitial(String placement, AdListener listener) {
        if (AndroidSdk.hasFull(placement)) {
            AndroidSdk.showFull(placement, listener);
        } else {
            listener.onAdShowFails();
        }
    }
}
