package app.core;

/**
 * A {@link Runnable} that passes its owner and delay to
 * {@link Scheduler#runScheduled(Scheduler, long)}.
 */
public final class ScheduledRunnable implements Runnable {

  public final Scheduler owner;
  public final long delay;

  public ScheduledRunnable(Scheduler owner, long delay) {
    this.owner = owner;
    this.delay = delay;
  }

  // Runnable implementation.

  @Override
  public final void run() {
    // Owner is passed to the static method explicitly, with the delay fixed at construction.
    Scheduler.runScheduled(owner, delay);
  }
}
