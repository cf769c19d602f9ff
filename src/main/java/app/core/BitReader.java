/*
 * Reads single bits and little-endian bit fields from a byte array, tracking a byte position and a
 * bit offset within that byte. Every read advances through skipBits, which keeps the offset in
 * 0..7 and asserts through checkPosition that the cursor stays inside the data.
 */
package app.core;

public final class BitReader {
    public int bitPosition;
    public int bytePosition;
    public final byte[] data;
    public final int length;

    public BitReader(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    public final void checkPosition() {
        boolean valid = false;
        // The cursor may sit exactly at the end only on a byte boundary, for example byte 4, bit 0
        // of a 4-byte array.
        if (this.bytePosition >= 0 && (this.bytePosition < this.length || (this.bytePosition == this.length && this.bitPosition == 0))) {
            valid = true;
        }
        androidx.media2.exoplayer.external.util.Assertions.checkState(valid);
    }

    public int getBitOffset() {
        return (this.bytePosition * 8) + this.bitPosition;
    }

    public boolean readBoolean() {
        boolean z = true;
        if ((((this.data[this.bytePosition] & 255) >> this.bitPosition) & 1) != 1) {
            z = false;
        }
        skipBits(1);
        return z;
    }

    // Bits are read least significant first.
    public int readBits(int numBits) {
        int position = this.bytePosition;
        int bitsRead = Math.min(numBits, 8 - this.bitPosition);
        byte[] bytes = this.data;
        int nextPosition = position + 1;
        // Example: with bitPosition 5 and numBits 6, the first byte gives its top 3 bits (mask 255
        // >> 5 = 7). The next byte is then OR-ed in, shifted left by 3, and the final mask keeps
        // only the low 6 bits.
        int value = ((bytes[position] & 255) >> this.bitPosition) & (255 >> (8 - bitsRead));
        while (bitsRead < numBits) {
            value |= (this.data[nextPosition] & 255) << bitsRead;
            bitsRead += 8;
            nextPosition++;
        }
        skipBits(numBits);
        return (-1 >>> (32 - numBits)) & value;
    }

    public void skipBits(int numBits) {
        int bytes = numBits / 8;
        this.bytePosition += bytes;
        this.bitPosition += numBits - (bytes * 8);
        if (this.bitPosition > 7) {
            this.bytePosition++;
            this.bitPosition -= 8;
        }
        checkPosition();
    }
}
