package app.core;

import android.content.Context;

import TelraLix.ps1;

/**
 * Subclasses supply both values. Nothing here caches or checks them.
 */
public abstract class ContextProvider {
  public abstract Context getContext();

  public abstract StateStream<ps1<UriParamResolver>> getStates();
}
