/*
 * Two Flow helpers: one suspends until the stream completes while ignoring its values, the other
 * starts collection as a Job in a given scope and returns it so the caller can cancel it.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineUtilsKt {
    // Collects the stream, discarding every value
    @Nullable
    public static final Object awaitUnit(@NotNull Flow<?> stream, @NotNull Continuation<? super Unit> cont) {
        Object result = stream.collectInto(NoOpCollector.INSTANCE, cont);
        // When collection suspended, the suspension marker is passed up unchanged so the caller
        // suspends too; otherwise collection already finished and Unit is the result.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @NotNull
    public static final <T> Job collectIn(@NotNull Flow<? extends T> stream, @NotNull CoroutineScope scope) {
        // Launching in the given scope makes the collecting Job a child of that scope, so
        // cancelling the scope stops collection.
        return kotlinx.coroutines.BuildersKt.launch(scope, null, null, new LaunchInJob(stream, null), 3, null);
    }
}
