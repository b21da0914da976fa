package com.example.sudo.game;

public class CellCollection {
    private final GameCell[] cells = new GameCell[81];

    public CellCollection() {
        for (int i = 0; i < 81; i++) {
            cells[i] = new GameCell();
            cells[i].row = i / 9;
            cells[i].column = i % 9;
        }
    }

    public GameCell getCell(int row, int column) {
        return cells[row * 9 + column];
    }

    /** Cell by index 0..80, row by row. */
    GameCell get(int index) {
        return cells[index];
    }

    /** GameCodec.PREFIX, then per cell its value digit and 1 (editable) or 0 (given). */
    public String serialize() {
        StringBuilder sb = new StringBuilder(GameCodec.PREFIX);
        for (GameCell cell : cells) {
            sb.append(cell.value).append(cell.editable ? '1' : '0');
        }
        return sb.toString();
    }
}
