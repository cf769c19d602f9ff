package app.core;

import android.app.Application;

import com.lorvotix.interprefy.app.SettingsInitializer;

import org.jetbrains.annotations.NotNull;

/**
 * Start-up hook of the application: runs the app's androidx.startup initializers now, so that their
 * work (the stored theme, SettingsInitializer) is done before the first screen even where the
 * start-up provider did not run. An initializer that already ran is not run again.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void init(@NotNull Application application) {
        androidx.startup.AppInitializer.getInstance(application).initializeComponent((Class) SettingsInitializer.class);
    }
}
