/*
 * Abstract slot that an owner acquires and releases. Releasing hands back an array of Unit
 * continuations.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public abstract class CollectorSlot<F> {
    public abstract boolean acquire(F owner);

    @NotNull
    public abstract Continuation<Unit>[] release(F owner);
}
