/*
 * Stateless CallState kept as one shared INSTANCE, built by passing null to the base constructor.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IdleState3 extends CallState {
    @NotNull
    public static final IdleState3 INSTANCE = new IdleState3();

    public IdleState3() {
        super(null);
    }
}
