/*
 * Owns a ConnectionMonitor built with a listener bound to this controller, and holds the callback
 * and the last NetworkState. observe stores the callback and then starts the monitor; stop clears
 * the callback and the stored state and then stops it. The static accessors let code outside the
 * instance, such as that listener, read the callback and read or replace info.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectionController {

    @NotNull
    public ConnectionMonitor connection;
    @Nullable
    public Function1<? super NetworkState, Unit> callback;
    @Nullable
    public NetworkState info;

    public ConnectionController(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        connection = new ConnectionMonitor(context, new ConnectionMonitorListener(this));
    }

    public static final Function1 getCallback(ConnectionController controller) {
        return controller.callback;
    }

    public static final NetworkState getInfo(ConnectionController controller) {
        return controller.info;
    }

    public static final void setInfo(ConnectionController controller, NetworkState info) {
        controller.info = info;
    }

    public final void observe(@NotNull Function1<? super NetworkState, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The callback is stored before start, so any event raised once the monitor is running
        // finds it set.
        this.callback = callback;
        connection.start();
    }

    public final void stop() {
        callback = null;
        // Clearing info means the next observe starts with no remembered state.
        info = null;
        connection.stop();
    }

}
