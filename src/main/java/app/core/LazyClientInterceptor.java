package app.core;

import TelraLix.a55;
import TelraLix.aj5;
import TelraLix.x66;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the provider for the client on every request instead of holding one, so constructing this
 * never touches the client.
 */
public final class LazyClientInterceptor implements x66 {

    public final a55<HttpClient> clientProvider;

    public LazyClientInterceptor(a55<HttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    @NotNull
    public HttpResponse c(@NotNull HttpRequest request) {
        aj5.e(request, "request");
        return clientProvider.get().c(request);
    }
}
