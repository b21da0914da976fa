/*
 * Shows a lesson with a single try button, which closes the dialog and then calls onTry. setLayout
 * must run before setListener so the button resolves.
 */
package dialog;

import android.app.Activity;

import com.example.sudo.R;

public class TeachDialog extends BaseDialog<TeachDialog> {
    public interface TeachListener {
        void onTry();
    }

    public TeachDialog(Activity activity) {
        super(activity);
    }

    public TeachDialog setListener(final TeachListener listener) {
        button(R.id.dlg_try, new Runnable() {
            @Override
            public void run() {
                listener.onTry();
            }
        });
        return this;
    }
}
