package dialog;

import android.app.Activity;

public class ChoiceDialog extends BaseDialog<ChoiceDialog> {
    public interface ChoiceListener {
        void onChoose(int difficulty);
    }

    public ChoiceDialog(Activity activity) {
        super(activity);
    }

    public ChoiceDialog setListener(ChoiceListener listener) {
        return this;
    }
}
