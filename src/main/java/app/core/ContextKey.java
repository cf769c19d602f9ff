/*
 * Key type for looking up the CoroutineName element of a coroutine context; the marker constructor
 * only delegates.
 */
package app.core;

import kotlinx.coroutines.CoroutineName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.coroutines.CoroutineContext.Key;

public final class ContextKey implements Key<CoroutineName> {
    public ContextKey() {
    }

    public ContextKey(DefaultConstructorMarker marker) {
        this();
    }
}
