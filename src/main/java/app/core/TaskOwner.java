package app.core;

/**
 * Owns the handle that a DeferredTask finishes.
 */
public final class TaskOwner {
    public final Holder handle = new Holder();
}
