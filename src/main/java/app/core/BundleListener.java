package app.core;

import android.os.Bundle;

public final class BundleListener implements ResultCallback {
  public final SuspendFunction2 listener;

  public BundleListener(SuspendFunction2 listener) {
    this.listener = listener;
  }

  /**
   * Both arguments must be non-null. The listener's result is only checked for null and is
   * otherwise dropped.
   */
  @Override
  public final void onResult(String p0, Bundle p1) {
    ConversationHelper.checkNotNullParameter(p0, "p0");
    ConversationHelper.checkNotNullParameter(p1, "p1");
    ConversationHelper.checkNotNullExpressionValue(listener.invoke(p0, p1), "invoke(...)");
  }
}
