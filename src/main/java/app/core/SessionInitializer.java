/*
 * Kotlin no-argument function that builds a session manager on demand. It takes the IP address
 * provider from the application-level session component. It then creates the manager from the
 * connection manager's context and room and the provider's current address.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.lorvotix.interprefy.main.session.BaseConnectionManager;

import org.jetbrains.annotations.NotNull;

public final class SessionInitializer extends Lambda<SessionManager> implements Function0<SessionManager> {

    @NotNull
    public final BaseConnectionManager manager;

    public SessionInitializer(@NotNull BaseConnectionManager manager) {
        super(0);
        this.manager = manager;
    }

    @Override
    @NotNull
    public final SessionManager invoke() {
        IpAddressProvider provider = ViewExtensionsKt
                .getApplicationSingleton(this.manager.getContext(), SessionComponent.class)
                .ipAddressProvider();

        return new SessionManager(this.manager.getContext(), this.manager.getRoom(), provider.getAddress());
    }
}
