/*
 * A Job that also yields a value of type T through a continuation-based await.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeferredValue<T> extends Job {

    @Nullable
    Object await(@NotNull Continuation<? super T> continuation);

}
