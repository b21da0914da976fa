/*
 * Vibrates for the given milliseconds, doing nothing when the vibrator service is missing or the
 * device has none.
 */
package util;

import android.content.Context;
import android.os.Vibrator;

import com.example.sudo.App;

public class Vibration {
    public static void vibrate(long ms) {
        Vibrator vibrator = (Vibrator) App.instance.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }
}
