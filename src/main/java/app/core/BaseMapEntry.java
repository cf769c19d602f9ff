/*
 * Abstract Map.Entry base whose values are typed as plain Object.
 */
package app.core;

import java.util.Map;

public abstract class BaseMapEntry<K> implements Map.Entry<K, Object> {

    // Always throws a NullPointerException.
    public final MapEntryOwner owner() {
        throw null;
    }
}
