package com.example.sudo.game;

import note.NoteValue;

public class GameCell {
    public int getRow() { return 0; }
    public int getColumn() { return 0; }
    public int getValue() { return 0; }
    public boolean isEditable() { return true; }
    public boolean isCorrect() { return false; }
    public NoteValue getNote() { return new NoteValue(); }
}
