package app.core;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

/**
 * A coroutine job that also exposes its CancellationException.
 */
public interface CancellableJob extends CoroutineJob {
    @NotNull
    CancellationException getCancellationException();
}
