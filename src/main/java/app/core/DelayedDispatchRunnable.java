/*
 * Runnable that, when run, passes 500 to the stored dispatcher's dispatchAfter method.
 */
package app.core;

public class DelayedDispatchRunnable implements Runnable {
  public final DelayedDispatcher dispatch;

  public DelayedDispatchRunnable(DelayedDispatcher eventDispatch) {
    dispatch = eventDispatch;
  }

  @Override
  public void run() {
    dispatch.dispatchAfter(500);
  }
}
