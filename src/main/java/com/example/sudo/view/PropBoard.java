/*
 * Shows four action keys, undo, erase, note and hint, and forwards their clicks to a PropListener.
 * The note key also toggles a note mode that the board redraws itself, and the hint key shows a
 * count read from preferences.
 */
package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sudo.R;

import util.PrefsHelper;

public class PropBoard extends LinearLayout {
    public interface PropListener {
        void onUndoClicked();
        void onHintClicked();
        void onNoteClicked();
        void onEraseClicked();
    }

    private PropListener listener;
    private boolean noteMode;
    private final TextView note, hint;

    public PropBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One shared handler tells the keys apart: note and hint by reference, undo by being child
        // 0, and anything else as erase. setListener must have been called before any click.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == note) {
                    // Flipped before the callback, so onNoteClicked already sees the new
                    // isNoteMode value.
                    noteMode = !noteMode;
                    showNoteMode();
                    listener.onNoteClicked();
                } else if (v == hint) {
                    listener.onHintClicked();
                } else if (indexOfChild(v) == 0) {
                    listener.onUndoClicked();
                } else {
                    listener.onEraseClicked();
                }
            }
        };
        NumberBoard.key(this, context.getString(R.string.undo), 16, click);
        NumberBoard.key(this, context.getString(R.string.erase), 16, click);
        note = NumberBoard.key(this, "", 16, click);
        hint = NumberBoard.key(this, "", 16, click);
        showNoteMode();
        updateTipCount();
    }

    public void setListener(PropListener listener) {
        this.listener = listener;
    }

    public boolean isNoteMode() {
        return noteMode;
    }

    /**
     * Reads the preference only when called, so call this again after tipNumbers changes; an unset
     * value shows 0.
     */
    public void updateTipCount() {
        hint.setText(getContext().getString(R.string.hint, PrefsHelper.getInt("tipNumbers", 0)));
    }

    private void showNoteMode() {
        note.setText(noteMode ? R.string.note_on : R.string.note_off);
        note.setBackgroundResource(noteMode ? R.drawable.key_on : R.drawable.key);
        note.setTextColor(getContext().getColor(noteMode ? android.R.color.white : R.color.accent));
    }
}
