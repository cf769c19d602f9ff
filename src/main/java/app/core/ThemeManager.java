/*
 * Keeps the current theme and its listeners in static fields, so every caller shares them.
 * setTheme notifies listeners only when the value actually changes. The enabled flag gates adding,
 * removing and notifying: while it is false, listeners cannot be added or removed, and theme
 * changes are stored without telling anyone.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Simple singleton that manages app's theme.
 * Allows to set a theme and subscribe to theme changes.
 */
public final class ThemeManager {
    @NotNull
    public static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * The set is insertion-ordered, so listeners are notified in the order they were added. Adding
     * the same function twice keeps a single entry.
     */
    @NotNull
    public static final Set<Function1<Theme, Unit>> listeners = new LinkedHashSet<>();

    @NotNull
    public static Theme theme = Theme.Light;
    public static boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    @NotNull
    public final Theme getTheme() {
        return theme;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @SuppressWarnings("unchecked")
    public final void addListener(@NotNull Function1<? super Theme, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // While disabled, the listener is dropped, not queued, so it is never called after
        // re-enabling.
        if (enabled) {
            listeners.add((Function1<Theme, Unit>) listener);
        }
    }

    public final void removeListener(@NotNull Function1<? super Theme, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (enabled) {
            listeners.remove(listener);
        }
    }

    public final void setTheme(@NotNull Theme newTheme) {
        Intrinsics.checkNotNullParameter(newTheme, "theme");
        // Setting the current theme again does nothing and notifies no one.
        if (theme != newTheme) {
            theme = newTheme;
            if (enabled) {
                // A listener that adds or removes listeners during this loop makes the set's
                // iterator throw ConcurrentModificationException.
                for (Function1 listener : listeners) {
                    listener.invoke(newTheme);
                }
            }
        }
    }
}
