/*
 * Holds the current Android Context and tells registered listeners about it. setContext stores the
 * context and then calls every registered listener with it. addListener calls a new listener at
 * once if a context is already present, then registers it for later updates. clearContext only
 * drops the stored context and leaves the listeners registered.
 */
package app.core;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    public volatile Context context;
    /**
     * The copy-on-write set lets listeners be added while setContext iterates, and it ignores a
     * duplicate registration of an equal listener.
     */
    public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<OnContextAvailableListener>();

    public ContextHolder() {
    }

    public void addListener(OnContextAvailableListener listener) {
        // Reads the volatile field once, so the null check and the callback use the same value.
        Context value = this.context;
        if (value != null) {
            listener.onContextAvailable(value);
        }
        this.listeners.add(listener);
    }

    public void clearContext() {
        this.context = null;
    }

    public void setContext(Context context) {
        this.context = context;
        Iterator<OnContextAvailableListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            // Each listener receives exactly the argument passed, including null.
            iterator.next().onContextAvailable(context);
        }
    }
}
