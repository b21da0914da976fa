package com.example.sudo.game;

import android.os.Bundle;

import note.NoteValue;
import undo.UndoHistory;

public class SudokuGame {
    public interface GameListener {
        void onGameWon();
        void onRemainingCellsChanged(int remaining);
    }

    private CellCollection cells = new CellCollection();
    private CellCollection solution = new CellCollection();
    private int state = 1;

    public void setListener(GameListener listener) {}
    /** Called after every change of a cell's value or notes (the board redraws). */
    public void setOnChangeListener(Runnable listener) {}
    public int getId() { return 0; }
    public void setId(int id) {}
    public int getDifficulty() { return 0; }
    public void setDifficulty(int difficulty) {}
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getMistakes() { return 0; }
    public void setMistakes(int mistakes) {}
    public void addMistakes(int mistakes) {}
    public long getTime() { return 0; }
    public void setTime(long time) {}
    public long getCreated() { return 0; }
    public void setCreated(long created) {}
    public long getLastPlayed() { return 0; }
    public void setLastPlayed(long lastPlayed) {}
    public String getNote() { return ""; }
    public void setNote(String note) {}
    public CellCollection getCells() { return cells; }
    public void setCells(CellCollection cells) { this.cells = cells; }
    public CellCollection getSolution() { return solution; }
    public void setSolution(CellCollection solution) { this.solution = solution; }
    public UndoHistory getCommandStack() { return new UndoHistory(); }
    public void setCommandStack(UndoHistory history) {}
    public void start() {}
    public void pause() {}
    public void resume() {}
    public void reset() {}
    public boolean isSolved() { return false; }
    public GameCell getLastCell() { return null; }
    public void setAutoRemoveNotes(boolean autoRemove) {}
    public boolean setCellValue(GameCell cell, int value) { return true; }
    public void setCellNote(GameCell cell, NoteValue note) {}
    public void solveCell(GameCell cell) {}
    public void fillNotes() {}
    public boolean canUndo() { return false; }
    public void undo() {}
    public void autoComplete(GameBoardView board) {}
    public void setBlocksLeft(int blocks) {}
    public void saveState(Bundle out) {}
    public void restoreState(Bundle in) {}
}
