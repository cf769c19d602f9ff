package app.core;

import java.util.Map;

/**
 * Hands a map entry to its target (EntryRunnable).
 */
public abstract class EntryDispatcher {
    public static void dispatch(Map.Entry entry, EntryTarget target) {
        target.onEntry(entry);
    }
}
