/*
 * Gets the SessionComponent from ServiceModule.provideComponent and throws through
 * checkNotNullFromProvides if that returns null.
 */
package app.core;

import dagger.internal.Factory;
import android.content.Context;
import dagger.internal.Preconditions;

public abstract class ModuleProvider implements Factory<SessionComponent> {

  public static SessionComponent getComponent(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideComponent(context));
  }

}
