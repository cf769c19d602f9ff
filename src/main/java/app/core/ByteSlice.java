/*
 * Holds a byte array together with a separately stored length.
 */
package app.core;

public final class ByteSlice {
    public final byte[] data;
    public final int length;

    public ByteSlice(byte[] buffer, int len) {
        this.data = buffer;
        this.length = len;
    }
}
