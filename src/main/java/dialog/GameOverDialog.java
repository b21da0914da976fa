package dialog;

import android.app.Activity;

public class GameOverDialog extends BaseDialog<GameOverDialog> {
    public interface GameOverListener {
        void onReplay();
        void onNewGame();
        void onRevive();
    }

    public GameOverDialog(Activity activity) {
        super(activity);
    }

    public GameOverDialog setListener(GameOverListener listener) {
        return this;
    }
}
