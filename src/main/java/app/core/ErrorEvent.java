/*
 * Immutable error event that adds a code, source, timestamp and detail text to the type and name
 * kept by its base event.
 */
package app.core;

public final class ErrorEvent extends BaseEvent {
    public final int errorCode;
    public final String source;
    public final long timestamp;

    public final String detail;

    /**
     * The argument order differs from the field order: timestamp comes before source.
     */
    public ErrorEvent(int type, String name, int errorCode, long timestamp, String source, String detail) {
        super(type, name);
        this.errorCode = errorCode;
        this.timestamp = timestamp;
        this.source = source;
        this.detail = detail;
    }
}
