/*
 * Shows a help layout whose close button only dismisses it.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import com.example.sudo.R;

public class HelpDialog extends BaseDialog<HelpDialog> {
    public HelpDialog(Activity activity) {
        super(activity);
    }

    @Override
    public HelpDialog setLayout(int layoutResId) {
        // Runs first so the content view exists when findViewById looks up dlg_close, which any
        // layout passed here must contain.
        super.setLayout(layoutResId);
        findViewById(R.id.dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }
}
