package undo;

import com.example.sudo.game.CellCollection;

public class UndoHistory {
    public String serialize() { return ""; }
    public static UndoHistory deserialize(String data, CellCollection cells) { return new UndoHistory(); }
}
