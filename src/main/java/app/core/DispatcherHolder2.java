package app.core;

import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder2 {

    @NotNull
    public static final DispatcherHolder2 INSTANCE = new DispatcherHolder2();

    @NotNull
    public static final IoDispatcher defaultDispatcher = CoroutineContextKt.getDefaultDispatcher();

    @NotNull
    public static final IoDispatcher unconfinedDispatcher = UnconfinedDispatcher.INSTANCE;

    @NotNull
    public static final IoDispatcher ioDispatcher = SchedulerDispatcher.INSTANCE.getIo();

    @NotNull
    public static final IoDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    @NotNull
    public static final IoDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    @NotNull
    public static final MainDispatcherSupport getMainDispatcher() {
        return MainDispatcherLoader.dispatcher;
    }
}
