package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** A plain dialog without title whose content is a layout; buttons close it. */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public T setLayout(int layoutResId) {
        setContentView(layoutResId);
        return (T) this;
    }

    /** A click on button id closes the dialog and runs action. */
    protected void button(int id, final Runnable action) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                action.run();
            }
        });
    }

    /** Shows value in text view id through the format string fmt. */
    protected void text(int id, int fmt, String value) {
        ((TextView) findViewById(id)).setText(getContext().getString(fmt, value));
    }
}
