/*
 * Adapts a two-argument Kotlin function to FragmentResultListener, passing each non-null request
 * key and result Bundle to it and throwing if the function returns null.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import androidx.fragment.app.FragmentResultListener;

public final class BundleListener implements FragmentResultListener {
  public final Function2 listener;

  public BundleListener(Function2 listener) {
    this.listener = listener;
  }

  @Override
  public final void onFragmentResult(String p0, Bundle p1) {
    Intrinsics.checkNotNullParameter(p0, "p0");
    Intrinsics.checkNotNullParameter(p1, "p1");
    Intrinsics.checkNotNullExpressionValue(listener.invoke(p0, p1), "invoke(...)");
  }
}
