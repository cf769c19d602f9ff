/*
 * Abstract base carrying a mutable byte array together with an integer size.
 */
package app.core;

public abstract class ByteHolder {
    public byte[] data;
    public int size;

    public ByteHolder() {
    }
}
