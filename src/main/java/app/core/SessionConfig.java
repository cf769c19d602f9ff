package app.core;

/** The incoming and outgoing sessions' ids and tokens, as SessionConfigBuilder builds them. */
public abstract class SessionConfig {
}
