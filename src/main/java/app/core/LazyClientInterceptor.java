/*
 * An OkHttp Call.Factory that waits to obtain its client until a call is made. Each newCall asks
 * the dagger Lazy for the OkHttpClient, which builds it on the first request and returns the same
 * one afterward, then hands the request to it.
 */
package app.core;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import dagger.Lazy;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call.Factory;

import org.jetbrains.annotations.NotNull;

public final class LazyClientInterceptor implements Factory {

    public final Lazy<OkHttpClient> clientProvider;

    public LazyClientInterceptor(Lazy<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    @NotNull
    public Call newCall(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return clientProvider.get().newCall(request);
    }
}
