package dialog;

import android.app.Activity;

public class SmartNoteDialog extends BaseDialog<SmartNoteDialog> {
    public interface SmartNoteListener {
        void onWatchAd();
        void onBuyVip();
    }

    public SmartNoteDialog(Activity activity) {
        super(activity);
    }

    public SmartNoteDialog setListener(SmartNoteListener listener) {
        return this;
    }
}
