/*
 * When run, completes the owner's handle with a null value and then releases that same handle.
 */
package app.core;

public final class DeferredTask implements Runnable {
    public final TaskOwner owner;

    public DeferredTask(TaskOwner taskOwner) {
        this.owner = taskOwner;
    }

    @Override
    public final void run() {
        TaskHelper.complete(this.owner.handle, null);
        TaskHelper.release(this.owner.handle);
    }
}
