/*
 * Stateless MfaEvent used through the one shared INSTANCE; it passes null to the parent
 * constructor.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IdleState extends MfaEvent {
    @NotNull
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super(null);
    }
}
