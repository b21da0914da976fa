package db;

import android.content.Context;

import entity.GameRecord;

public class RecordDatabase {
    public static RecordDatabase getInstance(Context context) { return new RecordDatabase(); }
    public GameRecord find(int year, int month, int day) { return null; }
    public void insert(GameRecord record) {}
    public void update(GameRecord record) {}
}
