/*
 * Runnable that calls the owner's r method only when the owner reports cancellation and its n flag
 * is set.
 */
package app.core;

public class CancelCheckTask implements Runnable {
    public final wo0 owner;

    public CancelCheckTask(wo0 owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.isCancelled()) {
            wo0 owner = this.owner;
            if (owner.n) {
                owner.r();
            }
        }
    }
}
