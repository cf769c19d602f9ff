package app.core;

/** Which way a connection of a session goes: listening (incoming) or speaking into it (outgoing). */
public enum ConnectionRole {
    INCOMING,
    OUTGOING
}
