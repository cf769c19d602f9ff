/*
 * Stateless coroutine context element that acts as its own key and has one shared instance. Every
 * context operation is delegated to the library's default Element implementations. As a result,
 * get returns this element only for its own key, and minusKey with that key yields an empty
 * context.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements Element, Key<EmptyContext> {
    @NotNull
    public static final EmptyContext instance = new EmptyContext();

    @NotNull
    public Key<?> getKey() {
        return this;
    }

    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return Element.DefaultImpls.plus(this, context);
    }

    public <R> R fold(R r, @NotNull Function2<? super R, ? super Element, ? extends R> operation) {
        return Element.DefaultImpls.fold(this, r, operation);
    }

    @Nullable
    public <E extends Element> E get(@NotNull Key<E> key) {
        return Element.DefaultImpls.get(this, key);
    }

    @NotNull
    public CoroutineContext minusKey(@NotNull Key<?> key) {
        return Element.DefaultImpls.minusKey(this, key);
    }
}
