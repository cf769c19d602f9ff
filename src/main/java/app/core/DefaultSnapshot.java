/*
 * Shared single instance of an AudienceEvent subclass that has no fields.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class DefaultSnapshot extends AudienceEvent {
    @NotNull
    public static final DefaultSnapshot INSTANCE = new DefaultSnapshot();

    public DefaultSnapshot() {
        super(null);
    }
}
