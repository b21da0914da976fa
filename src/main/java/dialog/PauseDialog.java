/*
 * Pauses play and shows time, errors and difficulty, each string placed into its own format
 * resource. Continue, replay and settings each close the dialog and then call the matching
 * listener method.
 */
package dialog;

import android.app.Activity;

import com.example.sudo.R;

public class PauseDialog extends BaseDialog<PauseDialog> {
    public interface PauseListener {
        void onReplay();
        void onSettings();
        void onResume();
    }

    public PauseDialog(Activity activity) {
        super(activity);
        // Not cancelable, so leaving the pause always goes through one of the three buttons.
        setCancelable(false);
    }

    /**
     * Like the other setters, this needs setLayout called first, since text looks the view up by
     * id.
     */
    public PauseDialog setTime(String time) {
        text(R.id.dlg_time, R.string.dlg_time, time);
        return this;
    }

    public PauseDialog setErrors(String errors) {
        text(R.id.dlg_errors, R.string.dlg_errors, errors);
        return this;
    }

    public PauseDialog setDifficulty(String difficulty) {
        text(R.id.dlg_diff, R.string.dlg_diff, difficulty);
        return this;
    }

    public PauseDialog setListener(final PauseListener listener) {
        button(R.id.dlg_continue, new Runnable() {
            @Override
            public void run() {
                listener.onResume();
            }
        });
        button(R.id.dlg_replay, new Runnable() {
            @Override
            public void run() {
                listener.onReplay();
            }
        });
        button(R.id.dlg_settings, new Runnable() {
            @Override
            public void run() {
                listener.onSettings();
            }
        });
        return this;
    }
}
