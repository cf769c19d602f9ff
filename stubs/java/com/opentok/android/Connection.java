// Stand-in for the video SDK (com.opentok.android): one connection of a session to its room, in this process.
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

/**
 * A session's place in its room, made when the session connects; signals carry the sender's.
 */
public class Connection {

    @NotNull
    private final String connectionId;

    Connection(@NotNull String connectionId) {
        this.connectionId = connectionId;
    }

    @NotNull
    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public String toString() {
        return "Connection(" + connectionId + ")";
    }
}
