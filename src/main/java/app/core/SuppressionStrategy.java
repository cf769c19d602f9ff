/*
 * Abstract hook for attaching a suppressed throwable to a cause.
 */
package app.core;

public abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable cause, Throwable suppressed);

    public static final Throwable[] EMPTY_THROWABLE_ARRAY = new Throwable[0];
}
