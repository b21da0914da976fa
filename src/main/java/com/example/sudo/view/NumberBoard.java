package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.sudo.game.CellCollection;
import com.example.sudo.game.GameCell;

public class NumberBoard extends LinearLayout {
    public interface NumberListener { void onNumberClicked(int number); }

    public NumberBoard(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(NumberListener listener) {}
    public void updateUsedNumbers(CellCollection cells) {}
    public void showAllNumbers() {}
    public void showNumbers(GameCell cell, boolean daily) {}
    public void showNotes(GameCell cell) {}
    public void highlightNumber(int index) {}
}
