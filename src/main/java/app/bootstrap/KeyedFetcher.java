package app.bootstrap;

import app.bootstrap.ni1;
import app.bootstrap.yh1;

public abstract class KeyedFetcher<K, T> extends yh1<T> {

    /**
     * Fixed at construction and returned unchanged by getKey.
     */
    public final K key;

    public KeyedFetcher(@ni1 K key) {
        this.key = key;
    }

    @ni1
    public K getKey() {
        return key;
    }
}
