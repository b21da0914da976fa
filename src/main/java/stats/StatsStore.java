package stats;

public class StatsStore {
    public static StatsStore getInstance() { return new StatsStore(); }
    public void increase(int difficulty, String key, int value) {}
    public void increase(int difficulty, String key, long value) {}
    public void put(int difficulty, String key, int value) {}
    public void put(int difficulty, String key, long value) {}
    public Object get(int difficulty, String key, Object def) { return def; }
}
