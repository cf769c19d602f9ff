package app.core;

import androidx.appcompat.widget.ForwardingListener;
import android.view.ViewParent;

/**
 * A {@link Runnable} that requests that the owner's view parent does not intercept touch events.
 */
public class ParentTouchRunnable implements Runnable {

  public final ForwardingListener owner;

  public ParentTouchRunnable(ForwardingListener owner) {
    this.owner = owner;
  }

  // Runnable implementation.

  @Override
  public void run() {
    // A detached view has no parent; then the request is skipped.
    ViewParent parent = owner.view.getParent();
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(true);
    }
  }

}
