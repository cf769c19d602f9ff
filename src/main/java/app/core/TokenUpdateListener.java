package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * A screen that takes an event token arriving while it is shown (from a deep link).
 */
public interface TokenUpdateListener {
    void onTokenUpdated(@NotNull String token);
}
