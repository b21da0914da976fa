package com.example.sudo.game;

public class CellCollection {
    public GameCell getCell(int row, int column) { return new GameCell(); }
    public String serialize() { return ""; }
}
