/*
 * Abstract base that adds no members of its own to BaseMessage.
 */
package app.core;

public abstract class AbstractHolder2 extends BaseMessage {
}
