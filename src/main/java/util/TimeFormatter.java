package util;

import java.util.Locale;

public class TimeFormatter {
    /** Formats a duration in ms as mm:ss, or h:mm:ss from one hour on. */
    public String format(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
