/*
 * Immutable holder pairing an EventBus with an arbitrary object value.
 */
package app.bootstrap;

import org.greenrobot.eventbus.EventBus;

public final class TypedPair {
    public final EventBus key;

    public final Object value;

    public TypedPair(EventBus key, Object value) {
        this.key = key;
        this.value = value;
    }
}
