package app.core;

import android.content.Context;

public final class ContextBoundProvider implements InstanceProvider {
    public final InstanceProvider<Context> provider;

    public ContextBoundProvider(InstanceProvider<Context> provider) {
        this.provider = provider;
    }

    /**
     * Builds a new AssetPackStorage on every call, and the provider must be a ContextProvider.
     */
    @Override
    public final Object get() {
        Context context = ((ContextProvider) this.provider).get();
        return new AssetPackStorage(context);
    }
}
