/*
 * Defers DelayedDispatcher.dispatch for a given owner and time until run is called.
 */
package app.core;

public final class DelayedCallTask implements Runnable {

    public final DelayedDispatcher owner;

    public final long timeMillis;

    public DelayedCallTask(DelayedDispatcher owner, long j) {
        this.owner = owner;
        this.timeMillis = j;
    }

    @Override
    public final void run() {
        DelayedDispatcher.dispatch(this.owner, this.timeMillis);
    }
}
