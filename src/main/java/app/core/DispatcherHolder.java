package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class DispatcherHolder {
    /**
     * One shared scheduler instance, returned to every caller.
     */
    @NotNull
    public static final TaskDispatcher dispatcher = SharedScheduler.INSTANCE;

    @NotNull
    public static final TaskDispatcher getDispatcher() {
        return dispatcher;
    }
}
