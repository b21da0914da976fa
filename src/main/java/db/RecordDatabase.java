/*
 * Stores one GameRecord per calendar date in a SQLite table, with the unique year, month and day
 * columns acting as the key. getInstance hands out one shared helper. find reads a date's row back
 * into a new GameRecord, insert adds a row only for a date not yet stored, and update rewrites the
 * row for the record's own date.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import entity.GameRecord;

/** Daily challenge records, one row per date. */
public class RecordDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "record";
    private static final String BY_DATE = "year = ? AND month = ? AND day = ?";
    /**
     * Order matters: find reads each value by its position in this array, so index 0 is year and
     * 11 is levelId.
     */
    private static final String[] COLUMNS = {"year", "month", "day", "difficulty", "status",
            "data", "answer", "errors", "time", "note", "state", "levelId"};

    private static RecordDatabase instance;
    private final Context context;

    private RecordDatabase(Context context) {
        super(context, "records.db", null, 1);
        this.context = context;
    }

    /** One instance per application context; a new context gets a new one. */
    public static synchronized RecordDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares by reference; a different application context closes the old helper before
        // building a new one.
        if (instance == null || instance.context != app) {
            if (instance != null)
                instance.close();
            instance = new RecordDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE date constraint is what makes insert's CONFLICT_IGNORE skip a second row for
        // the same day.
        db.execSQL("CREATE TABLE " + TABLE + " (year INTEGER, month INTEGER, day INTEGER,"
                + " difficulty INTEGER, status INTEGER, data TEXT, answer TEXT, errors INTEGER,"
                + " time INTEGER, note TEXT, state INTEGER, levelId INTEGER, UNIQUE (year, month, day))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only version 1 exists
    }

    /**
     * Turns a date into the three string arguments bound to the placeholders of BY_DATE, in year,
     * month, day order.
     */
    private static String[] date(int year, int month, int day) {
        return new String[] {String.valueOf(year), String.valueOf(month), String.valueOf(day)};
    }

    public GameRecord find(int year, int month, int day) {
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, BY_DATE, date(year, month, day), null, null, null);
        try {
            // No row for the date gives null; the finally block still closes the cursor.
            if (!c.moveToFirst())
                return null;
            GameRecord r = new GameRecord();
            r.year = c.getInt(0);
            r.month = c.getInt(1);
            r.day = c.getInt(2);
            r.difficulty = c.getInt(3);
            r.status = c.getInt(4);
            r.data = c.getString(5);
            r.answer = c.getString(6);
            r.errors = c.getInt(7);
            r.time = c.getLong(8);
            r.note = c.getString(9);
            r.state = c.getInt(10);
            r.levelId = c.getInt(11);
            return r;
        } finally {
            c.close();
        }
    }

    /**
     * Puts all twelve columns, date included, so update writes the date back unchanged along with
     * every other field of the record.
     */
    private static ContentValues values(GameRecord r) {
        ContentValues v = new ContentValues();
        v.put("year", r.year);
        v.put("month", r.month);
        v.put("day", r.day);
        v.put("difficulty", r.difficulty);
        v.put("status", r.status);
        v.put("data", r.data);
        v.put("answer", r.answer);
        v.put("errors", r.errors);
        v.put("time", r.time);
        v.put("note", r.note);
        v.put("state", r.state);
        v.put("levelId", r.levelId);
        return v;
    }

    /** Adds the record's row unless its date already has one. */
    public void insert(GameRecord record) {
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(record), SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Matches by the record's date; if that date has no row, nothing is written.
     */
    public void update(GameRecord record) {
        getWritableDatabase().update(TABLE, values(record), BY_DATE, date(record.year, record.month, record.day));
    }
}
