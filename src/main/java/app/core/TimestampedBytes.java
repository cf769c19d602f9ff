/*
 * Mutable pair of a byte array and a timestamp.
 */
package app.core;

public class TimestampedBytes {
    public byte[] bytes;
    public long timestampUs;

    public TimestampedBytes(long timestamp, byte[] bytes) {
        this.timestampUs = timestamp;
        this.bytes = bytes;
    }
}
