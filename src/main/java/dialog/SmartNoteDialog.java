/*
 * Offers two choices, watching an ad or buying VIP, and either click closes the dialog before
 * calling the matching SmartNoteListener method. setLayout must come before setListener so both
 * ids resolve.
 */
package dialog;

import android.app.Activity;

import com.example.sudo.R;

public class SmartNoteDialog extends BaseDialog<SmartNoteDialog> {
    public interface SmartNoteListener {
        void onWatchAd();
        void onBuyVip();
    }

    public SmartNoteDialog(Activity activity) {
        super(activity);
    }

    public SmartNoteDialog setListener(final SmartNoteListener listener) {
        button(R.id.dlg_ad, new Runnable() {
            @Override
            public void run() {
                listener.onWatchAd();
            }
        });
        button(R.id.dlg_vip, new Runnable() {
            @Override
            public void run() {
                listener.onBuyVip();
            }
        });
        return this;
    }
}
