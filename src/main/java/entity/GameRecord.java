/*
 * Mutable holder for one table row; RecordDatabase copies each field to and from the column of the
 * same name.
 */
package entity;

/**
 * A daily challenge, one per date.
 */
public class GameRecord {
    public int year;
    public int month;
    public int day;
    public int difficulty;
    public int status;
    public String data;
    public String answer;
    public int errors;
    public long time;
    public String note;
    public int state;
    public int levelId;
}
