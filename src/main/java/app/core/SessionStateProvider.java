/*
 * Injection provider that builds a new session state on each get, pulling session data, config and
 * a stream opener from their own providers at that moment.
 */
package app.core;

import javax.inject.Provider;

public final class SessionStateProvider implements Provider {
    public final Provider<SessionData> sessionProvider;
    public final Provider<ConfigData> configProvider;
    public final Provider<ChunkStreamOpener> tokenProvider;

    public SessionStateProvider(Provider<SessionData> sessionProvider, Provider<ConfigData> configProvider, Provider<ChunkStreamOpener> tokenProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        // Nothing is cached: each call asks all three providers again, so any reuse of instances
        // is up to them.
        return new SessionState((SessionData) this.sessionProvider.get(), (ConfigData) this.configProvider.get(), (ChunkStreamOpener) this.tokenProvider.get());
    }
}
