package app.bootstrap;

import android.os.Handler;

/**
 * The clock's beat: while started, sends the message code to the handler at once and then every
 * second.
 */
public class Ticker extends HandlerTimer {

    private static final long PERIOD_MS = 1000L;

    public Ticker(Handler handler, int what) {
        super(handler, what);
    }

    public void start() {
        handler.sendEmptyMessage(what);
        start(PERIOD_MS);
    }
}
