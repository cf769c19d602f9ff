/*
 * Holds one shared zero-length continuation array, so callers can reuse it instead of allocating
 * empty arrays.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public abstract class EmptyContinuations {
    @NotNull
    public static final Continuation<Unit>[] emptyActions = new Continuation[0];
}
