/*
 * Event loop base bound to the one thread returned by getThread: delayed tasks are handed to the
 * shared DefaultExecutor, and wakeThread unparks the loop thread.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.AbstractTimeSourceKt;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase.DelayedTask;

public abstract class ThreadDispatcher extends EventLoop {
    @NotNull
    public abstract Thread getThread();

    // Hands the delayed task over to the shared io5.l loop.
    public final void dispatchDelayed(long timeMillis, @NotNull DelayedTask task) {
        // With assertions on, the shared executor must not hand its own delayed tasks to itself.
        if (DebugKt.getASSERTIONS_ENABLED() && DefaultExecutor.INSTANCE == this) {
            throw new AssertionError();
        }
        DefaultExecutor.INSTANCE.C0(timeMillis, task);
    }

    public final void wakeThread() {
        Thread thread = getThread();
        // Unparking is skipped when the loop thread calls this itself, since it cannot be parked
        // while running this code.
        if (Thread.currentThread() != thread) {
            if (AbstractTimeSourceKt.a() != null) {
                LockSupport.unpark(thread);
                return;
            }

            LockSupport.unpark(thread);
        }
    }
}
