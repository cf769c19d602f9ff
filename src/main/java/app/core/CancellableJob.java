/*
 * Coroutine job that also exposes the exception describing its cancellation.
 */
package app.core;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public interface CancellableJob extends Job {
    @NotNull
    CancellationException getCancellationException();
}
