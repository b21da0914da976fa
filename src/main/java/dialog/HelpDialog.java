package dialog;

import android.app.Activity;

public class HelpDialog extends BaseDialog<HelpDialog> {
    public HelpDialog(Activity activity) {
        super(activity);
    }
}
