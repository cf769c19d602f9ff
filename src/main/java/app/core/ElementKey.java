/*
 * Context key typed for coroutine context elements. The marker constructor only forwards to the
 * no-argument one.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ElementKey implements ContextKey<Element> {
    public ElementKey() {
    }

    public ElementKey(DefaultConstructorMarker marker) {
        this();
    }
}
