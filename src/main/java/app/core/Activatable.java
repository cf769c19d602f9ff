/*
 * Declares a single query through which an implementer reports whether it is active.
 */
package app.core;

public interface Activatable {
    boolean isActive();
}
