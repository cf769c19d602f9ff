/*
 * Abstracts the source of the current time as a single call returning a long.
 */
package app.core;

public interface Clock {
    long now();
}
