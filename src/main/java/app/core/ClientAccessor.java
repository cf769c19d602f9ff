package app.core;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the app's own client settings (interceptors, timeouts) to an HTTP client being built.
 */
public interface ClientAccessor {
    void configure(@NotNull OkHttpClient.Builder builder);
}
