package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PropBoard extends LinearLayout {
    public interface PropListener {
        void onUndoClicked();
        void onHintClicked();
        void onNoteClicked();
        void onEraseClicked();
    }

    public PropBoard(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(PropListener listener) {}
    public boolean isNoteMode() { return false; }
    public void updateTipCount() {}
}
