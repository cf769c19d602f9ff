/*
 * Saves and later restores a batch of coroutine ThreadContextElements. Each push stores an element
 * in the next slot of callbacks and, at the same index, the value that goes with it in values, so
 * the two arrays stay paired by index. resumeAll then hands each saved value back to its element's
 * restoreThreadContext. Both arrays are sized once in the constructor and never grow.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ThreadContextElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Accumulator {
    @NotNull
    public final CoroutineContext context;
    /**
     * Number of slots filled so far; push writes at this index and then increments it.
     */
    public int size;
    @NotNull
    public final Object[] values;
    @NotNull
    public final ThreadContextElement<Object>[] callbacks;

    public Accumulator(@NotNull CoroutineContext context, int size) {
        this.context = context;
        this.values = new Object[size];
        this.callbacks = new ThreadContextElement[size];
    }

    /**
     * Pushing more times than the constructor's size overflows the fixed arrays and throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void push(@NotNull ThreadContextElement<?> cont, @Nullable Object result) {
        Object[] objArr = this.values;
        int i = this.size;
        objArr[i] = result;
        ThreadContextElement<Object>[] jobElementArr = this.callbacks;
        this.size = i + 1;
        jobElementArr[i] = (ThreadContextElement<Object>) cont;
    }

    // Restores the saved elements in reverse order of their capture.
    public final void resumeAll(@NotNull CoroutineContext context) {
        // The walk starts at the last array slot rather than at size, so every slot must already
        // be filled; an unfilled slot is null and makes checkNotNull throw.
        int index = this.callbacks.length - 1;
        if (index >= 0) {
            while (true) {
                int index2 = index - 1;
                ThreadContextElement<Object> jobElement = this.callbacks[index];
                Intrinsics.checkNotNull(jobElement);
                jobElement.restoreThreadContext(context, this.values[index]);
                if (index2 < 0) {
                    return;
                }
                index = index2;
            }
        }
    }
}
