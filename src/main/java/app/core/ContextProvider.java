/*
 * Abstract source of an Android Context and a supplier of optional UriParamResolver values.
 */
package app.core;

import android.content.Context;

import com.google.common.base.Supplier;

public abstract class ContextProvider {
  public abstract Context getContext();

  public abstract Supplier<com.google.common.base.Optional<UriParamResolver>> getStates();
}
