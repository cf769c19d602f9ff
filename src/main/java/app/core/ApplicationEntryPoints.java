package app.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Entry points into the app's graph: the graph (AppComponent) of the application, seen as the
 * interface that the caller asks for.
 */
public final class ApplicationEntryPoints {

    private ApplicationEntryPoints() {
    }

    @NotNull
    public static <T> T get(@NotNull Context applicationContext, @NotNull Class<T> entryPoint) {
        return entryPoint.cast(((BaseApplication) applicationContext).generatedComponent());
    }
}
