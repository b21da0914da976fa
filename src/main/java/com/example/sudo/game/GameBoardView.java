package com.example.sudo.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GameBoardView extends View {
    public enum HighlightMode { NONE, NUMBERS }

    public interface CellTapListener { void onCellTapped(GameCell cell); }
    public interface CellSelectListener { void onCellSelected(GameCell cell); }
    public interface AniEndListener { void onAniEnd(); }
    public interface TeachStepListener { void onTeachStep(int step); }

    public GameBoardView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setGame(SudokuGame game) {}
    public void initialize() {}
    public boolean isInitialized() { return false; }
    public void selectCell(int row, int column) {}
    public GameCell getSelectedCell() { return null; }
    public void setHighlightedValue(int value) {}
    public void setHighlightWrongVals(boolean highlight) {}
    public void setHighlightSimilarCell(HighlightMode mode) {}
    public void setHighlightTouchedCell(boolean highlight) {}
    public void setReadOnly(boolean readOnly) {}
    public void setOnCellTappedListener(CellTapListener listener) {}
    public void setOnCellSelectedListener(CellSelectListener listener) {}
    public void setOnGameAniEnd(AniEndListener listener) {}
    public void playWinAnimation() {}
    public void setTeachListener(TeachStepListener listener) {}
    public void setTeachMode(boolean teachMode, int step) {}
    public boolean isTeachMode() { return false; }
    public int getTeachStep() { return 0; }
}
