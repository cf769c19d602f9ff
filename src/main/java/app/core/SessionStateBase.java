package app.core;

/** The base of a session's states (BaseSessionState). */
public abstract class SessionStateBase {
}
