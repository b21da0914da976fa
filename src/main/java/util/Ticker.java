package util;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * Calls onTick every period on the main thread between start and stop. onTick returning true
 * stops the ticker.
 */
public abstract class Ticker implements Runnable {
    private final int periodMs;
    private boolean running = false;
    private int ticks = 0;
    private long accumulated = 0;
    private long startedAt = 0;
    private long nextAt = 0;

    public Ticker(int periodMs) {
        this.periodMs = periodMs;
    }

    protected abstract boolean onTick(int ticks, long ms);

    public void start() {
        if (running)
            return;
        running = true;
        startedAt = SystemClock.uptimeMillis();
        nextAt = startedAt + periodMs;
        AppHandlers.getInstance().getMainHandler().postAtTime(this, nextAt);
    }

    public void stop() {
        if (!running)
            return;
        running = false;
        accumulated += SystemClock.uptimeMillis() - startedAt;
        AppHandlers.getInstance().getMainHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running)
            return;
        ticks++;
        if (onTick(ticks, accumulated + SystemClock.uptimeMillis() - startedAt)) {
            stop();
        } else {
            // Due times follow the start, so a late tick does not delay the next ones.
            nextAt += periodMs;
            AppHandlers.getInstance().getMainHandler().postAtTime(this, nextAt);
        }
    }

    public void saveState(Bundle out) {
        out.putInt("ticker.ticks", ticks);
        out.putLong("ticker.ms", accumulated);
    }

    public void restoreState(Bundle in) {
        ticks = in.getInt("ticker.ticks");
        accumulated = in.getLong("ticker.ms");
    }
}
