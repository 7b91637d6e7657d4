/*
 * Abstract Flowable that also carries a key, possibly null, fixed at construction.
 */
package app.bootstrap;

import io.reactivex.annotations.Nullable;
import io.reactivex.Flowable;

public abstract class KeyedFetcher<K, T> extends Flowable<T> {

    public final K key;

    public KeyedFetcher(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
