package app.core;

import java.util.concurrent.locks.LockSupport;

import org.jetbrains.annotations.NotNull;

import TelraLix.go5;
import TelraLix.io5;
import TelraLix.qm5;
import TelraLix.vo5;
import TelraLix.xo5;

public abstract class ThreadDispatcher extends vo5 {
    @NotNull
    public abstract Thread getThread();

    // Hands the delayed task over to the shared io5.l loop.
    public final void dispatchDelayed(long timeMillis, @NotNull xo5 task) {
        // When go5.a() is true, dispatching while this object is io5.l throws AssertionError.
        // Otherwise the task would be handed back to itself.
        if (go5.a() && io5.l == this) {
            throw new AssertionError();
        }
        io5.l.C0(timeMillis, task);
    }

    public final void wakeThread() {
        Thread thread = getThread();
        // The unpark is skipped when called on the dispatcher's own thread, since that thread is
        // already running.
        if (Thread.currentThread() != thread) {
            if (qm5.a() != null) {
                throw null;
            }

            LockSupport.unpark(thread);
        }
    }
}
