/*
 * Records single events with an id and extra parameter, spans between start and end pairs (sync or
 * async) and plain values.
 */
package app.core;

public interface MetricsRecorder {
    void recordEvent(int guid, long extraParam);

    void recordSpan(long startGuid, long startExtraParam, long endGuid, long endExtraParam);

    void recordSpanAsync(long startGuid, long startExtraParam, long endGuid, long endExtraParam);

    void recordValue(long value);
}
