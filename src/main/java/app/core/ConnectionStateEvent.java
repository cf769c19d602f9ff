package app.core;

import org.jetbrains.annotations.NotNull;

/** A connection state among a manager's audio levels; the loops' handlers copy it into the manager's state. */
public final class ConnectionStateEvent extends AudioLevel {
    @NotNull
    private final ConnectionState state;

    public ConnectionStateEvent(@NotNull ConnectionState state) {
        super(0f);
        this.state = state;
    }

    @NotNull
    public final ConnectionState getState() {
        return this.state;
    }
}
