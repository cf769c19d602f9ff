/*
 * Sequence wrapper that allows a single iteration: the first iterator call takes the wrapped
 * sequence, and every later call throws IllegalStateException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class OnceSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequenceRef;

    @SuppressWarnings("unchecked")
    public OnceSequence(@NotNull Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        // getAndSet(null) swaps atomically, so among concurrent callers exactly one receives the
        // delegate.
        Sequence<T> andSet = this.sequenceRef.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
