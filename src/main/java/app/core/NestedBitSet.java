/*
 * Stores bits in a chain of 64-bit words: index i below 64 lives in this node's bits, and anything
 * higher goes to next as i - 64. Reads, sets, inserts and removes create missing nodes as needed,
 * while clearBit does not.
 */
package app.core;

/**
 * A BitSet implementation supporting bits beyond Long.SIZE using recursion.
 */
public class NestedBitSet {
    public NestedBitSet next;
    public long bits = 0L;

    public void clearBit(int index) {
        if (index >= Long.SIZE) {
            if (next != null) {
                next.clearBit(index - Long.SIZE);
            }
        } else {
            bits &= ~(1L << index);
        }
    }

    /**
     * Counts set bits strictly below index. Example: index 70 counts all 64 bits here plus bits 0
     * to 5 of next.
     */
    public int countBitsBefore(int index) {
        if (next == null) {
            return index >= Long.SIZE
                    ? Long.bitCount(bits)
                    : Long.bitCount(bits & ((1L << index) - 1));
        }
        return index < Long.SIZE
                ? Long.bitCount(bits & ((1L << index) - 1))
                : next.countBitsBefore(index - Long.SIZE) + Long.bitCount(bits);
    }

    public final void ensureNext() {
        if (next == null) {
            next = new NestedBitSet();
        }
    }

    /**
     * Reading beyond this word allocates the next node.
     */
    public boolean getBit(int index) {
        if (index >= Long.SIZE) {
            ensureNext();
            return next.getBit(index - Long.SIZE);
        } else {
            return (bits & (1L << index)) != 0;
        }
    }

    /**
     * Bits at and above index shift up by one. The old bit 63 carries into next's bit 0, and the
     * chain is extended when a carry is set or a next node already exists.
     */
    public void insertBit(int index, boolean value) {
        if (index >= Long.SIZE) {
            ensureNext();
            next.insertBit(index - Long.SIZE, value);
        } else {
            long temp = bits;
            boolean carry = (temp & 0x8000000000000000L) != 0;
            long mask = (1L << index) - 1;
            bits = ((temp & ~mask) << 1) | (temp & mask);
            if (value) {
                setBit(index);
            } else {
                clearBit(index);
            }
            if (carry || next != null) {
                ensureNext();
                next.insertBit(0, carry);
            }
        }
    }

    public boolean removeBit(int index) {
        if (index >= Long.SIZE) {
            ensureNext();
            return next.removeBit(index - Long.SIZE);
        }
        long mask = 1L << index;
        boolean prev = (bits & mask) != 0;
        bits &= ~mask;
        long maskLow = mask - 1;
        // Bits above index shift down by one; the cleared bit rotates into bit 63, which then
        // takes next's bit 0.
        bits = (bits & maskLow) | Long.rotateRight(bits & (~maskLow), 1);
        if (next != null) {
            if (next.getBit(0)) {
                setBit(Long.SIZE - 1);
            }
            next.removeBit(0);
        }
        return prev;
    }

    public void clearAll() {
        bits = 0;
        if (next != null) {
            next.clearAll();
        }
    }

    public void setBit(int index) {
        if (index >= Long.SIZE) {
            ensureNext();
            next.setBit(index - Long.SIZE);
        } else {
            bits |= (1L << index);
        }
    }

    /**
     * Highest node first, separated by "xx"; words aren't padded with leading zeros.
     */
    @Override
    public String toString() {
        return next == null
                ? Long.toBinaryString(bits)
                : next.toString() + "xx" + Long.toBinaryString(bits);
    }
}
