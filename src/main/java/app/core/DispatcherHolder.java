package app.core;

import kotlinx.coroutines.Delay;
import org.jetbrains.annotations.NotNull;

public abstract class DispatcherHolder {
    /**
     * One shared scheduler instance, returned to every caller.
     */
    @NotNull
    public static final Delay dispatcher = SharedScheduler.INSTANCE;

    @NotNull
    public static final Delay getDispatcher() {
        return dispatcher;
    }
}
