/*
 * Holds one Context in a volatile field and notifies every registered OnContextAvailableListener
 * each time setContext stores one. A listener added while a context is present is also called
 * right away, and again on later setContext calls. The static init only forwards the application
 * context to ContextProvider and leaves this holder's instance state alone.
 */
package app.bootstrap;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 持有当前上下文对象
 */
public final class ContextHolder {

    private volatile Context context;

    /**
     * Sets the application context that ContextProvider hands to the app's helpers.
     */
    public static void init(Context appContext) {
        ContextProvider.init(appContext);
    }

    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public void clearContext() {
        // Clearing notifies no one; listeners hear nothing until the next setContext.
        context = null;
    }

    public void addOnContextAvailableListener(@NonNull OnContextAvailableListener listener) {
        if (context != null) {
            listener.onContextAvailable(context);
        }
        listeners.add(listener);
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
        // CopyOnWriteArraySet iterates over a snapshot, so callbacks may add or remove listeners
        // without ConcurrentModificationException. Adding the same listener twice keeps a single
        // entry.
        for (OnContextAvailableListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    public void removeOnContextAvailableListener(@NonNull OnContextAvailableListener listener) {
        listeners.remove(listener);
    }
}
