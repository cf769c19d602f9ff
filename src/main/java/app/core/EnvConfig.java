package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * The app's build and backend settings that TrackerFactory reads.
 */
public interface EnvConfig {
    @NotNull
    String getAppName();

    @NotNull
    String getAppVersion();

    /** The backend's base URL, ending in a slash. */
    @NotNull
    String getBaseUrl();
}
