/*
 * Rebuilds a CellCollection from either a saved string, read two characters per cell after the
 * prefix, or a plain 81-digit puzzle whose non-zero digits become givens.
 */
package com.example.sudo.game;

public class GameCodec {
    static final String PREFIX = "v1:";

    /** Reads CellCollection.serialize()'s form or 81 digits (0 empty, others given). */
    public static CellCollection decode(String data) {
        CellCollection cells = new CellCollection();
        boolean saved = data.startsWith(PREFIX);
        for (int i = 0; i < 81; i++) {
            GameCell cell = cells.get(i);
            if (saved) {
                // Cell i sits at PREFIX.length() + 2i, so cell 2 reads characters 7 and 8.
                cell.value = data.charAt(PREFIX.length() + 2 * i) - '0';
                cell.editable = data.charAt(PREFIX.length() + 2 * i + 1) == '1';
            } else {
                cell.value = data.charAt(i) - '0';
                cell.editable = cell.value == 0;
            }
        }
        return cells;
    }
}
