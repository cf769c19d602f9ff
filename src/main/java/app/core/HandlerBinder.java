/*
 * Binds a HeadsetCallbacks handler to a fragment by constructing a HandlerBinding after checking
 * that both arguments are non-null; the binding is not returned.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class HandlerBinder {
    public static final void bindHandler(@NotNull BaseFragment $this$bindHandler, @NotNull HeadsetCallbacks handler) {
        Intrinsics.checkNotNullParameter($this$bindHandler, "<this>");
        Intrinsics.checkNotNullParameter(handler, "handler");
        new HandlerBinding($this$bindHandler, handler);
    }
}
