package dialog;

import android.app.Activity;

public class TeachDialog extends BaseDialog<TeachDialog> {
    public interface TeachListener {
        void onTry();
    }

    public TeachDialog(Activity activity) {
        super(activity);
    }

    public TeachDialog setListener(TeachListener listener) {
        return this;
    }
}
