/*
 * Anything that reports whether it is switched on.
 */
package app.core;

public interface Toggleable {
    boolean isOn();
}
