/*
 * Holds one board square: its position, current value (0 is empty), the solution's value, whether
 * it is editable, and its notes; isCorrect compares value with answer.
 */
package com.example.sudo.game;

import note.NoteValue;

public class GameCell {
    int row, column, value;
    /** The solution's value at this position. */
    int answer;
    boolean editable = true;
    NoteValue note = new NoteValue();

    public int getRow() { return row; }
    public int getColumn() { return column; }
    public int getValue() { return value; }
    public boolean isEditable() { return editable; }
    public boolean isCorrect() { return value == answer; }
    public NoteValue getNote() { return note; }
}
