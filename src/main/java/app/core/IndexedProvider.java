/*
 * Provider that resolves by index: get returns one of nine AppComponent fields, chosen by the
 * index given at construction.
 */
package app.core;

import javax.inject.Provider;

public final class IndexedProvider<T> implements Provider<T> {
    public final AppComponent factory;
    public final int index;

    public IndexedProvider(AppComponent factory, int i) {
        this.factory = factory;
        this.index = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Each call reads the field anew, so it returns whatever the component holds at that
        // moment; the unchecked cast means a mismatched index and T surface as a
        // ClassCastException where the caller uses the value.
        switch (this.index) {
            case 0:
                return (T) this.factory.authStorage;
            case 1:
                return (T) this.factory.restApiConfigStorage;
            case 2:
                return (T) this.factory.restAuthService;
            case 3:
                return (T) this.factory.headsetListener;
            case 4:
                return (T) this.factory.qualityCheck;
            case 5:
                return (T) this.factory.subtitleProvider;
            case 6:
                return (T) this.factory.sessionConnectionInfo;
            case 7:
                return (T) this.factory.sessionRepository;
            case 8:
                return (T) this.factory.interpreterSessionTokens;
            default:
                // Any index outside 0 to 8 throws, with the index as the error's detail.
                throw new AssertionError(this.index);
        }
    }
}
