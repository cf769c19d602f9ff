/*
 * Injection provider that reads a Context from the wrapped provider on each get call and builds a
 * new AssetPackStorage around it, with no caching here.
 */
package app.core;

import javax.inject.Provider;
import android.content.Context;

public final class ContextBoundProvider implements Provider {
    public final Provider<Context> provider;

    public ContextBoundProvider(Provider<Context> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Context context = this.provider.get();
        return new AssetPackStorage(context);
    }
}
