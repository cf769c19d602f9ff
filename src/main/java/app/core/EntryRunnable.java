/*
 * Runnable that holds one map entry and a target and, when run, passes both to
 * EntryDispatcher.dispatch.
 */
package app.core;

import java.util.Map;

public final class EntryRunnable implements Runnable {
    public EntryTarget callback;
    public final Map.Entry entry;

    public EntryRunnable(Map.Entry value, EntryTarget outerTarget) {
        this.entry = value;
        this.callback = outerTarget;
    }

    /**
     * Factory returning the Runnable interface type; each call creates a new instance.
     */
    public static Runnable create(Map.Entry value, EntryTarget outerTarget) {
        return new EntryRunnable(value, outerTarget);
    }

    @Override
    public void run() {
        EntryDispatcher.dispatch(this.entry, this.callback);
    }
}
