/*
 * Shared MfaError instance, built by passing null to the parent constructor.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class EmptyState2 extends MfaError {

    @NotNull
    public static final EmptyState2 INSTANCE = new EmptyState2();

    public EmptyState2() {
        super(null);
    }
}
