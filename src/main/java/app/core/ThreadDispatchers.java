package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class ThreadDispatchers {
    @NotNull
    public static final EventLoop mainDispatcher() {
        return new ThreadEventLoop(Thread.currentThread());
    }
}
