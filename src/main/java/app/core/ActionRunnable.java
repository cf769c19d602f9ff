/*
 * Wraps an Action as a Runnable whose run calls the action's perform; create is a static factory
 * for it.
 */
package app.core;

public final class ActionRunnable implements Runnable {
    public final Action target;

    public ActionRunnable(Action action) {
        this.target = action;
    }

    public static Runnable create(Action action) {
        return new ActionRunnable(action);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.perform();
    }
}
