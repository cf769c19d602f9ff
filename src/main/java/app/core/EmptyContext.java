package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyContext implements Element, zf5<EmptyContext> {
    @NotNull
    public static final EmptyContext instance = new EmptyContext();

    @NotNull
    public zf5<?> getKey() {
        return this;
    }

    @NotNull
    public bg5 plus(@NotNull bg5 context) {
        return xf5.d(this, context);
    }

    public <R> R fold(R r, @NotNull zh5<? super R, ? super Element, ? extends R> operation) {
        return xf5.a(this, r, operation);
    }

    @Nullable
    public <E extends Element> E get(@NotNull zf5<E> key) {
        return xf5.b(this, key);
    }

    @NotNull
    public bg5 minusKey(@NotNull zf5<?> key) {
        return xf5.c(this, key);
    }
}
