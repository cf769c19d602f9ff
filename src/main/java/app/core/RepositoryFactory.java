package app.core;

import android.content.Context;

import TelraLix.vx2;

public final class RepositoryFactory implements vx2 {
  public final vx2<RepositoryStore> mrepoProvider;

  public final vx2<RepositorySettings> settingsProvider;

  public final vx2<Context> contextProvider;

  public RepositoryFactory(vx2<RepositoryStore> mrepoProvider, vx2<RepositorySettings> settingsProvider,
      vx2<Context> contextProvider) {
    this.mrepoProvider = mrepoProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new DataRepository. The context provider is cast to ContextModule, so any
   * other vx2 there fails with ClassCastException.
   */
  @Override
  public final Object a() {
    RepositoryStore store = mrepoProvider.a();
    RepositorySettings settings = settingsProvider.a();
    Context context = ((ContextModule)contextProvider).provideContext();
    return new DataRepository(store, settings, context);
  }
}
