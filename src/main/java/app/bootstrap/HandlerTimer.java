package app.bootstrap;

import android.os.Handler;

/**
 * Sends the message code to the handler again and again, one period apart, until stopped. The
 * first message comes one period after start or restart.
 */
public class HandlerTimer {

    protected final Handler handler;
    protected final int what;
    private long periodMs;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                handler.sendEmptyMessage(what);
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public HandlerTimer(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    public void start(long periodMs) {
        this.periodMs = periodMs;
        restart();
    }

    /**
     * Starts the period afresh with the last period given to start.
     */
    public void restart() {
        stop();
        running = true;
        handler.postDelayed(tick, periodMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
