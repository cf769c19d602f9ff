/*
 * Base for coroutine dispatchers that can report whether they are the main dispatcher or its
 * immediate variant, giving describeMain a readable name for either.
 */
package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MainDispatcherSupport extends CoroutineDispatcher {
    @NotNull
    public abstract MainDispatcherSupport getImmediate();

    @Nullable
    public final String describeMain() {
        // The instance is unused; the main dispatcher is read through the static accessor.
        DispatcherHolder2 dispatcherHolder2 = DispatcherHolder2.INSTANCE;
        MainDispatcherSupport mainDispatcher = DispatcherHolder2.getMainDispatcher();
        if (this == mainDispatcher) {
            return "Dispatchers.Main";
        }
        MainDispatcherSupport immediate = null;
        try {
            // A main dispatcher without an immediate variant may throw here; that case is treated
            // as having no immediate dispatcher.
            immediate = mainDispatcher.getImmediate();
        } catch (UnsupportedOperationException unused) {
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        // Null means this dispatcher is neither the main one nor its immediate variant.
        return null;
    }
}
