/*
 * Abstract source of a current time value returned as a long and supplied by subclasses.
 */
package app.core;

public abstract class Clock2 {
    public abstract long now();
}
