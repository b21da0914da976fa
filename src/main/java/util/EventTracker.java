package util;

/**
 * Counts player actions in the preferences ("event_" + code): 1 undo, 2 value, 3 erase,
 * 4 mistake, 5 hint, 6 note.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void record(int event) {
        String key = "event_" + event;
        PrefsHelper.put(key, PrefsHelper.getInt(key, 0) + 1);
    }
}
