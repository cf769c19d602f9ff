/*
 * Shared holder for coroutine dispatchers. The default and IO dispatchers are read once when the
 * class loads and kept in static fields. The main dispatcher is looked up again on each call.
 */
package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder {
    @NotNull
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    @NotNull
    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    @NotNull
    public static final CoroutineDispatcher dispatcher = Dispatchers.getDefault();

    @NotNull
    public static final CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    @NotNull
    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    @NotNull
    public static final MainCoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
