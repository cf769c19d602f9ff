/*
 * An empty abstract base for message types, with only a public no-argument constructor.
 */
package app.core;

public abstract class BaseMessage {
   public BaseMessage() {
   }
}
