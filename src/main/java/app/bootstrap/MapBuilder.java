/*
 * Each put returns the same builder for chaining, and the keys go into an inner Bundle.
 */
package app.bootstrap;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Builds the extras Bundle of a page: create().put(..).build().
 */
public final class MapBuilder {

    private final Bundle bundle = new Bundle();

    private MapBuilder() {
    }

    public static MapBuilder create() {
        return new MapBuilder();
    }

    public MapBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public MapBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public MapBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public Bundle build() {
        // Returns a copy of the mappings, so later puts on this builder leave Bundles already
        // built unchanged.
        return new Bundle(bundle);
    }
}
