/*
 * Singleton MfaError case that passes null to its parent; callers use the shared instance.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IdleState5 extends MfaError {

    @NotNull
    public static final IdleState5 instance = new IdleState5();

    public IdleState5() {
        super(null);
    }
}
