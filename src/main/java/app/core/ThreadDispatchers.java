/*
 * Creates a BlockingEventLoop bound to the calling thread; each call returns a new loop, not a
 * shared one.
 */
package app.core;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;
import org.jetbrains.annotations.NotNull;

public abstract class ThreadDispatchers {
    @NotNull
    public static final EventLoop mainDispatcher() {
        return new BlockingEventLoop(Thread.currentThread());
    }
}
