/*
 * Abstract base giving each instance its own per-thread string slot.
 */
package app.core;

public abstract class ThreadLocalHolder {
   public final ThreadLocal<String> value = new ThreadLocal<>();
}
