/*
 * Singleton MfaEvent with no fields of its own; INSTANCE is the shared value to use.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class NoneState extends MfaEvent {
    @NotNull
    public static final NoneState INSTANCE = new NoneState();

    public NoneState() {
        super(null);
    }
}
