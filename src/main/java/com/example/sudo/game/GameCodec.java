package com.example.sudo.game;

public class GameCodec {
    public static CellCollection decode(String data) { return new CellCollection(); }
}
