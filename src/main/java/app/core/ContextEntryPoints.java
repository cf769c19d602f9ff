package app.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Entry points into the graph of a context. The app's one graph is the application's, so any context
 * of the app gives it.
 */
public final class ContextEntryPoints {

    private ContextEntryPoints() {
    }

    @NotNull
    public static <T> T get(@NotNull Context context, @NotNull Class<T> entryPoint) {
        return ApplicationEntryPoints.get(context.getApplicationContext(), entryPoint);
    }
}
