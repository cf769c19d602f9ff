/*
 * Abstract hook for attaching one throwable to another as a suppressed exception.
 */
package app.core;

public abstract class ThrowableSuppressor {
    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
