/*
 * One Handler on the main looper, held by a singleton, so posted Runnables such as Ticker run on
 * the main thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

public class AppHandlers {
    private static final AppHandlers INSTANCE = new AppHandlers();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppHandlers getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
