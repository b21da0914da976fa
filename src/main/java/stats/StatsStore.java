package stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sudo.App;

/** Per-difficulty counters in the preferences, under "stats_<difficulty>_<key>". */
public class StatsStore {
    private static final StatsStore INSTANCE = new StatsStore();

    public static StatsStore getInstance() {
        return INSTANCE;
    }

    // Read through App.instance each time: the application may be replaced.
    private SharedPreferences prefs() {
        return App.instance.getSharedPreferences("stats", Context.MODE_PRIVATE);
    }

    private static String name(int difficulty, String key) {
        return "stats_" + difficulty + "_" + key;
    }

    public void increase(int difficulty, String key, int value) {
        put(difficulty, key, (Integer) get(difficulty, key, 0) + value);
    }

    public void increase(int difficulty, String key, long value) {
        put(difficulty, key, (Long) get(difficulty, key, 0L) + value);
    }

    public void put(int difficulty, String key, int value) {
        prefs().edit().putInt(name(difficulty, key), value).apply();
    }

    public void put(int difficulty, String key, long value) {
        prefs().edit().putLong(name(difficulty, key), value).apply();
    }

    /** An Integer for an Integer default, a Long for a Long default. */
    public Object get(int difficulty, String key, Object def) {
        if (def instanceof Long)
            return prefs().getLong(name(difficulty, key), (Long) def);
        return prefs().getInt(name(difficulty, key), (Integer) def);
    }
}
