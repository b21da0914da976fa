package dialog;

import android.app.Activity;

public class PauseDialog extends BaseDialog<PauseDialog> {
    public interface PauseListener {
        void onReplay();
        void onSettings();
        void onResume();
    }

    public PauseDialog(Activity activity) {
        super(activity);
    }

    public PauseDialog setTime(String time) {
        return this;
    }

    public PauseDialog setErrors(String errors) {
        return this;
    }

    public PauseDialog setDifficulty(String difficulty) {
        return this;
    }

    public PauseDialog setListener(PauseListener listener) {
        return this;
    }
}
