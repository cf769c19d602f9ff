/*
 * Holds three mutable int counters, each starting at zero.
 */
package app.core;

public final class PlaybackCounters {
    public int cursor = 0;
    public int start = 0;
    public int end = 0;
}
