/*
 * Field-less AudienceEvent with one shared INSTANCE. Its superclass receives null.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IdleState2
extends AudienceEvent {
    @NotNull
    public static final IdleState2 INSTANCE = new IdleState2();

    public IdleState2() {
        super(null);
    }
}
