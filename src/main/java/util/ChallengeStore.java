package util;

/**
 * The date of the last won daily challenge, -1 for each field after a normal win.
 */
public class ChallengeStore {
    private static final ChallengeStore INSTANCE = new ChallengeStore();

    public static ChallengeStore getInstance() {
        return INSTANCE;
    }

    public void setYear(int year) {
        PrefsHelper.put("challengeYear", year);
    }

    public void setMonth(int month) {
        PrefsHelper.put("challengeMonth", month);
    }

    public void setDay(int day) {
        PrefsHelper.put("challengeDay", day);
    }
}
