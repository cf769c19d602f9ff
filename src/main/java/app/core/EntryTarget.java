package app.core;

import java.util.Map;

/**
 * Takes the map entries that EntryDispatcher hands on.
 */
public interface EntryTarget {
    void onEntry(Map.Entry entry);
}
