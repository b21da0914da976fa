package dialog;

import android.app.Activity;
import android.app.Dialog;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("unchecked")
    public T setLayout(int layoutResId) {
        setContentView(layoutResId);
        return (T) this;
    }
}
