/*
 * Provider that, on each get call, wraps the session service provider in a double-checked Lazy and
 * returns a new ChunkStreamOpener that holds it.
 */
package app.core;

import dagger.Lazy;
import javax.inject.Provider;

public final class ProviderWrapper implements Provider {
  public final Provider<SessionService> manager;

  public ProviderWrapper(Provider<SessionService> manager) {
    this.manager = manager;
  }

  @Override
  public final Object get() {
    // A new Lazy is made for each call, so the service is resolved at most once per opener, not
    // once overall.
    Lazy handle = dagger.internal.DoubleCheck.lazy(manager);
    return new ChunkStreamOpener(handle);
  }
}
