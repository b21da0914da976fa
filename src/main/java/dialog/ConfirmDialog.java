package dialog;

import android.app.Activity;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    public interface ConfirmListener {
        void onClaim();
        void onWatchAd();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        return this;
    }
}
