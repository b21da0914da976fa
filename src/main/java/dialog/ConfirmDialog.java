/*
 * Gives two choices, claim or watch an ad, and each closes the dialog before calling its listener
 * method. setLayout must run before setListener, since the buttons are looked up by id.
 */
package dialog;

import android.app.Activity;

import com.example.sudo.R;

import util.PrefsHelper;

/** The welcome gift of a first round. */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    public interface ConfirmListener {
        void onClaim();
        void onWatchAd();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public ConfirmDialog setListener(final ConfirmListener listener) {
        button(R.id.dlg_claim, new Runnable() {
            @Override
            public void run() {
                listener.onClaim();
            }
        });
        button(R.id.dlg_ad, new Runnable() {
            @Override
            public void run() {
                listener.onWatchAd();
            }
        });
        return this;
    }

    /** Once closed (also by cancel), later rounds are not welcomed again. */
    @Override
    public void dismiss() {
        // BaseDialog.button dismisses before running the action, so this flag is already stored
        // when onClaim or onWatchAd runs.
        PrefsHelper.put("userPlayer", false);
        super.dismiss();
    }
}
