/*
 * Ends a round with three choices. Replay and new game close the dialog and call the listener,
 * while revive only calls it and leaves closing to the caller.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import com.example.sudo.R;

public class GameOverDialog extends BaseDialog<GameOverDialog> {
    public interface GameOverListener {
        void onReplay();
        void onNewGame();
        void onRevive();
    }

    public GameOverDialog(Activity activity) {
        super(activity);
        // Back presses and outside taps can't close it, so the player has to pick one of the three
        // buttons.
        setCancelable(false);
    }

    public GameOverDialog setListener(final GameOverListener listener) {
        button(R.id.dlg_replay, new Runnable() {
            @Override
            public void run() {
                listener.onReplay();
            }
        });
        button(R.id.dlg_new, new Runnable() {
            @Override
            public void run() {
                listener.onNewGame();
            }
        });
        // Stays open: the caller dismisses it once the reward is earned.
        findViewById(R.id.dlg_revive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRevive();
            }
        });
        return this;
    }
}
