package app.core;

/** Dispatches its work at a given time (DelayedCallTask) or after a delay (DelayedDispatchRunnable). */
public abstract class DelayedDispatcher {
    public static void dispatch(DelayedDispatcher owner, long timeMillis) {
        owner.dispatch(timeMillis);
    }

    public abstract void dispatch(long timeMillis);

    public abstract void dispatchAfter(long delayMillis);
}
