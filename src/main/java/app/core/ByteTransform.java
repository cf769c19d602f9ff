/*
 * Declares a single transform from a slice of a byte array to a new byte array.
 */
package app.core;

public interface ByteTransform {
    byte[] transformBytes(byte[] data, int offset, int length);
}
