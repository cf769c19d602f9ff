/*
 * Android platform profile that tells the base whether the API level is at least 24. It throws
 * when asked to invoke a default interface method below API 26, and it runs callbacks on a new
 * MainThreadExecutor.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public final class Java8Platform extends PlatformSupport {
  public Java8Platform() {
    super(Build.VERSION.SDK_INT >= 24);
  }

  @Override public Object invokeDefaultMethod(
      Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
    if (Build.VERSION.SDK_INT < 26) {
      throw new UnsupportedOperationException(
          "Calling default methods on API 24 and 25 is not supported");
    }
    return super.invokeDefaultMethod(method, declaringClass, object, args);
  }

  @Override public Executor defaultCallbackExecutor() {
    return new MainThreadExecutor();
  }
}
