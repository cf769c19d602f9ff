package app.core;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import TelraLix.a55;
import TelraLix.aj5;
import TelraLix.x66;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the provider for the client on every request instead of holding one, so constructing this
 * never touches the client.
 */
public final class LazyClientInterceptor implements x66 {

    public final a55<OkHttpClient> clientProvider;

    public LazyClientInterceptor(a55<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    @NotNull
    public Call c(@NotNull Request request) {
        aj5.e(request, "request");
        return clientProvider.get().c(request);
    }
}
