/*
 * Shows a horizontal row of nine digit keys. A click passes the digit to the NumberListener, and
 * then refresh restyles every key. Note mode greys the digits and fills those the chosen cell has
 * noted, while a highlighted key overrides both. updateUsedNumbers hides digits already placed
 * correctly nine times. Child i is the key for digit i + 1.
 */
package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sudo.R;
import com.example.sudo.game.CellCollection;
import com.example.sudo.game.GameCell;

public class NumberBoard extends LinearLayout {
    public interface NumberListener { void onNumberClicked(int number); }

    private NumberListener listener;
    private GameCell noteCell;
    private boolean noteMode;
    /**
     * The child index 0..8 of the highlighted key, or -1 for none.
     */
    private int highlight = -1;

    public NumberBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 9; i++) {
            final int number = i;
            key(this, String.valueOf(i), 26, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setListener must come before
                    // any click.
                    listener.onNumberClicked(number);
                    refresh();
                }
            });
        }
        // Keys start in the normal look with no highlight.
        refresh();
    }

    /** Adds an equally wide key with a word or digit on it (also used by PropBoard). */
    static TextView key(LinearLayout parent, String text, int sp, OnClickListener click) {
        TextView key = new TextView(parent.getContext());
        key.setText(text);
        key.setTextSize(sp);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(parent.getContext().getColor(R.color.accent));
        key.setBackgroundResource(R.drawable.key);
        key.setOnClickListener(click);
        // Width 0 with weight 1 gives every key an equal share of the row, with 2 dp on each side.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        int margin = (int) (2 * parent.getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        parent.addView(key, params);
        return key;
    }

    public void setListener(NumberListener listener) {
        this.listener = listener;
    }

    /** Hides each number that is right in nine cells. */
    public void updateUsedNumbers(CellCollection cells) {
        int[] counts = new int[10];
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                GameCell cell = cells.getCell(row, col);
                // Only correct cells count, so a wrong 5 does not help hide the 5 key; nine
                // correct 5s hide child 4.
                if (cell.isCorrect())
                    counts[cell.getValue()]++;
            }
        }
        for (int i = 0; i < 9; i++) {
            // INVISIBLE keeps the key's space so the other keys do not shift.
            getChildAt(i).setVisibility(counts[i + 1] >= 9 ? INVISIBLE : VISIBLE);
        }
    }

    public void showAllNumbers() {
        for (int i = 0; i < 9; i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void showNumbers(GameCell cell, boolean daily) {
        noteMode = false;
        refresh();
    }

    /** Note mode look: grey digits, the cell's noted numbers filled. */
    public void showNotes(GameCell cell) {
        noteMode = true;
        noteCell = cell;
        refresh();
    }

    public void highlightNumber(int index) {
        highlight = index;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < 9; i++) {
            TextView key = (TextView) getChildAt(i);
            boolean noted = noteMode && noteCell != null && noteCell.getNote().hasNumber(i + 1);
            // A highlight outranks a noted number, which outranks the plain key; the text turns
            // white on either filled look.
            key.setBackgroundResource(i == highlight ? R.drawable.key_hl : noted ? R.drawable.key_on : R.drawable.key);
            key.setTextColor(getContext().getColor(i == highlight || noted ? android.R.color.white : noteMode ? R.color.note : R.color.accent));
        }
    }
}
