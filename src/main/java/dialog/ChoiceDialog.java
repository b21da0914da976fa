/*
 * Offers four difficulty buttons, each closing the dialog and passing its position in BUTTONS, 0
 * to 3, to one ChoiceListener.
 */
package dialog;

import android.app.Activity;

import com.example.sudo.R;

public class ChoiceDialog extends BaseDialog<ChoiceDialog> {
    public interface ChoiceListener {
        void onChoose(int difficulty);
    }

    /** One button per difficulty, easy (0) to expert (3). */
    private static final int[] BUTTONS = {R.id.dlg_easy, R.id.dlg_medium, R.id.dlg_hard, R.id.dlg_expert};

    public ChoiceDialog(Activity activity) {
        super(activity);
    }

    public ChoiceDialog setListener(final ChoiceListener listener) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // A copy for each pass: the anonymous Runnable can only capture an effectively final
            // value, and i changes each pass.
            final int difficulty = i;
            button(BUTTONS[i], new Runnable() {
                @Override
                public void run() {
                    listener.onChoose(difficulty);
                }
            });
        }
        return this;
    }
}
