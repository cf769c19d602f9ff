/*
 * Packs two 30-bit fields into one long. Each setter clears its field with clearBits and then ORs
 * the new value, shifted into place, so the other bits keep their values. getEncodingWidth reads a
 * single flag bit.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BitMaskHelper {

    public BitMaskHelper() {
    }

    public BitMaskHelper(DefaultConstructorMarker marker) {
        this();
    }

    // The low field occupies bits 0-29.
    public final long setLowField(long bitmask, int newLowField) {
        long clearedBits = this.clearBits(bitmask, 1073741823L);
        long newLowFieldValue = (long) newLowField;
        // The new value is not masked, so it must be non-negative and fit in 30 bits, or it also
        // sets bits outside the low field.
        return newLowFieldValue << 0 | clearedBits;
    }

    // The high field occupies bits 30-59.
    public final long setHighField(long bitmask, int newHighField) {
        long clearedBits = this.clearBits(bitmask, 1152921503533105152L);
        long newHighFieldValue = (long) newHighField;
        return newHighFieldValue << 30 | clearedBits;
    }

    public final long clearBits(long bitmask, long clearBits) {
        return bitmask & ~clearBits;
    }

    public final int getEncodingWidth(long descriptor) {
        // Bit 61 set gives 2; bit 61 clear gives 1.
        return (descriptor & 0x2000000000000000L) != 0L ? 2 : 1;
    }
}
