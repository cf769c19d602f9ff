/*
 * Unchecked exception carrying a message and an underlying cause, both annotated as not-null.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class WrappedException2 extends RuntimeException {
    public WrappedException2(@NotNull String str, @NotNull Throwable th) {
        super(str, th);
    }
}
