/*
 * An abstract session-state type that adds nothing to SessionStateBase.
 */
package app.core;

public abstract class BaseSessionState extends SessionStateBase {
}
