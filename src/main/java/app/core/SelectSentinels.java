/*
 * Shared marker objects compared by identity, plus a helper that turns a list node's stored value
 * into a node by looking through a removal wrapper.
 */
package app.core;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Removed;
import org.jetbrains.annotations.NotNull;

public abstract class SelectSentinels {

    /**
     * Each marker is a distinct instance, so it must be compared with ==, never by its label.
     */
    @NotNull
    public static final Object conditionFalse = new Marker("CONDITION_FALSE");

    @NotNull
    public static final Object listEmpty = new Marker("LIST_EMPTY");

    @NotNull
    public static final Object getConditionFalse() {
        return conditionFalse;
    }

    @NotNull
    public static final Object getListEmpty() {
        return listEmpty;
    }

    @NotNull
    public static final LockFreeLinkedListNode unwrapDescriptor(@NotNull Object obj) {
        LockFreeLinkedListNode descriptor;
        Removed wrapped;

        // A Removed wrapper with a non-null descriptor yields that descriptor; in every other case
        // the object itself is cast to a node.
        if (obj instanceof Removed) {
            wrapped = (Removed) obj;
        } else {
            wrapped = null;
        }

        if (wrapped != null) {
            descriptor = wrapped.descriptor;
        } else {
            descriptor = null;
        }

        if (descriptor != null) {
            return descriptor;
        }

        return (LockFreeLinkedListNode) obj;
    }
}
