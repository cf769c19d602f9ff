/*
 * Holds the coroutine dispatchers in static fields that are fixed when the class loads. These are
 * the default dispatcher, chosen by the system-property flag in CoroutineContextKt, the unconfined
 * dispatcher, and the IO view of the default scheduler. The main dispatcher is instead read from
 * MainDispatcherLoader on each call.
 */
package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.Unconfined;

public final class DispatcherHolder2 {

    @NotNull
    public static final DispatcherHolder2 INSTANCE = new DispatcherHolder2();

    @NotNull
    public static final CoroutineDispatcher defaultDispatcher = CoroutineContextKt.getDefaultDispatcher();

    @NotNull
    public static final CoroutineDispatcher unconfinedDispatcher = Unconfined.INSTANCE;

    @NotNull
    public static final CoroutineDispatcher ioDispatcher = DefaultScheduler.INSTANCE.getIO();

    @NotNull
    public static final CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    @NotNull
    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    @NotNull
    public static final MainDispatcherSupport getMainDispatcher() {
        return MainDispatcherLoader.dispatcher;
    }
}
