/*
 * Provider that creates a new DataRepository on each get, pulling a store and settings from their
 * providers and a Context from the context provider.
 */
package app.core;

import android.content.Context;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider {
  public final Provider<RepositoryStore> mrepoProvider;

  public final Provider<RepositorySettings> settingsProvider;

  public final Provider<Context> contextProvider;

  public RepositoryFactory(Provider<RepositoryStore> mrepoProvider, Provider<RepositorySettings> settingsProvider,
      Provider<Context> contextProvider) {
    this.mrepoProvider = mrepoProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return a();
  }

  public final Object a() {
    RepositoryStore store = mrepoProvider.get();
    RepositorySettings settings = settingsProvider.get();
    // The context provider must be a ContextModule; its provideContext method is called directly
    // instead of get.
    Context context = ((ContextModule)contextProvider).provideContext();
    return new DataRepository(store, settings, context);
  }
}
