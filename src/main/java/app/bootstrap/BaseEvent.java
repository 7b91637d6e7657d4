package app.bootstrap;

import org.greenrobot.eventbus.EventBus;

/**
 * An event that posts itself on the app's bus.
 */
public class BaseEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
