package app.core;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class HashTableUtils {
  /** Returns the table size used for {@code n} entries. */
  public static int tableSize(int n) {
    // For example, n = 10 gives 4 * 11 = 44, rounded up to 64, and n = 100 gives 2 * 101 = 202,
    // rounded up to 256. The result is a power of two, which createTable requires.
    int size = ((n < 32) ? 4 : 2) * (n + 1);
    return Integer.highestOneBit(size - 1) << 1;
  }

  /** Returns an array suitable for storing element offsets as a secondary hash table. */
  public static Object createTable(int length) {
    // Only powers of two from 2 to 2^30 are accepted; lengths such as 1 or 6 throw.
    if (length < 2 || length > (1 << 30) || Integer.highestOneBit(length) != length) {
      throw new IllegalArgumentException(
          "must be power of 2 between 2^1 and 2^30: " + length);
    }
    // Uses the narrowest element type: up to 256 entries use bytes, up to 65536 use shorts.
    if (length <= 256) {
      return new byte[length];
    }
    if (length <= 256 * 256) {
      return new short[length];
    }
    return new int[length];
  }

  /** Writes {@code entry} at {@code index} of a byte, short or int table. */
  public static void writeEntry(Object object, int index, int entry) {
    // The value is truncated to the table's element width, so it must fit that width.
    if (object instanceof byte[]) {
      ((byte[]) object)[index] = (byte) entry;
    } else if (object instanceof short[]) {
      ((short[]) object)[index] = (short) entry;
    } else {
      ((int[]) object)[index] = entry;
    }
  }

  /** Reads the entry at {@code index} of a byte, short or int table. */
  public static int readEntry(Object object, int index) {
    if (object instanceof byte[]) {
      // The masks read bytes and shorts as unsigned, so a stored 255 reads back as 255 rather than
      // -1.
      return ((byte[]) object)[index] & 0xFF;
    } else if (object instanceof short[]) {
      return ((short[]) object)[index] & 0xFFFF;
    } else {
      return ((int[]) object)[index];
    }
  }

  /** Replaces the bits of {@code value} selected by {@code mask} with those of {@code bits}. */
  public static int combineBits(int value, int bits, int mask) {
    // Example: combineBits(0b1100, 0b0011, 0b0101) is 0b1000 | 0b0001 = 0b1001.
    return value & ~mask | bits & mask;
  }

  /**
   * Finds and removes the entry for {@code key} (and {@code value}, if values are given) from its hash chain.
   *
   * @return the index of the removed entry, or -1 if there is none
   */
  public static int findEntry(
      @NullableDecl Object key,
      @NullableDecl Object value,
      int mask,
      Object table,
      int[] entries,
      Object[] keys,
      @NullableDecl Object[] values) {
    int h = HashUtils.smearedHash(key);
    int tableIndex = h & mask;
    int next = HashTableUtils.readEntry(table, tableIndex);
    // Table slots and chain links hold entry index + 1, so 0 means an empty slot or the end of the
    // chain.
    if (next == 0) {
      return -1;
    }

    // Each entry packs the high hash bits above the mask and the next link below it. Comparing the
    // high bits first avoids most equals calls.
    int hashMask = ~mask;
    int hashPrefix = h & hashMask;
    int lastEntryIndex = -1;
    for (; ; ) {
      int entryIndex = next - 1;
      int entry = entries[entryIndex];
      if ((entry & hashMask) == hashPrefix && ObjectUtils.equal(key, keys[entryIndex])
          && (values == null || ObjectUtils.equal(value, values[entryIndex]))) {
        int newNext = entry & mask;
        // At the chain head the table slot is rewritten. Otherwise only the predecessor's link
        // bits change, and its hash bits are kept.
        if (lastEntryIndex == -1) {
          HashTableUtils.writeEntry(table, tableIndex, newNext);
        } else {
          entries[lastEntryIndex] = HashTableUtils.combineBits(entries[lastEntryIndex], newNext, mask);
        }
        return entryIndex;
      }
      next = entry & mask;
      if (next == 0) {
        return -1;
      }
      lastEntryIndex = entryIndex;
    }
  }
}
