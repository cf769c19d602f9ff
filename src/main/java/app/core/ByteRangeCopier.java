/*
 * Returns a new array holding length bytes of the input, copied from start.
 */
package app.core;

public final class ByteRangeCopier implements ByteTransform {
    @Override
    public final byte[] transformBytes(byte[] bytes, int start, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(bytes, start, copy, 0, length);
        return copy;
    }
}
