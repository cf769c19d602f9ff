/*
 * Helpers for hex digits and for mapping a position counted in UTF-8 code points to a count of
 * UTF-16 chars. byteToCharIndex walks the bytes once, decoding one- to four-byte sequences, and
 * stops as soon as the running code-point count equals the requested index, returning the chars
 * counted so far. parseHexDigit turns one hex character into its value, charIndexOf and
 * hexDigitValue forward to those two, and writeBuffer passes a source's getData() result with two
 * ints on to a Buffer.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;

public abstract class HexUtf8 {
    /**
     * Lowercase digits indexed by nibble value, so hexDigits[10] is 'a'; getHexDigits returns this
     * same array instance.
     */
    @NotNull
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns the number of UTF-16 chars that precede the given code point index in UTF-8 bytes,
     * or -1 when the bytes are malformed or hold control characters other than CR and LF.
     */
    public static final int byteToCharIndex(@NotNull byte[] bytes, int codePointIndex) {
        // index walks the bytes, charCount sums UTF-16 units of decoded code points and codePoints
        // counts code points already passed; the target test always runs before the validity
        // tests, so reaching codePointIndex wins over a bad sequence starting there.
        int length = bytes.length;
        int index = 0;
        int charCount = 0;
        int codePoints = 0;
        outer:
        while (index < length) {
            byte b = bytes[index];
            if (b >= 0) {
                // Runs of single-byte code points are consumed in one go.
                int nextCodePoints = codePoints + 1;
                // For bytes "ab" and codePointIndex 1, the first pass adds one char, then the
                // inner loop sees codePoints equal 1 before taking 'b' and returns 1.
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                // Control bytes other than LF (10) and CR (13) end the scan with -1; e.g. for the
                // single byte 9, index 0 returns 0 but index 1 returns -1.
                if (b != 10 && b != 13 && (b >= 0 && b <= 31 || b >= 127 && b <= 159) || b == 65533) {
                    return -1;
                }
                // A single byte is below 128 here, so this always adds one char.
                charCount += b < 65536 ? 1 : 2;
                index++;
                while (true) {
                    codePoints = nextCodePoints;
                    // At the array end, or at a byte with the high bit set (negative as a Java
                    // byte), control returns to the outer loop, which either finishes or picks a
                    // multi-byte branch.
                    if (index >= length || bytes[index] < 0) {
                        continue outer;
                    }
                    int nextIndex = index + 1;
                    byte next = bytes[index];
                    nextCodePoints = codePoints + 1;
                    if (codePoints == codePointIndex) {
                        return charCount;
                    }
                    if (next != 10 && next != 13 && (next >= 0 && next <= 31 || next >= 127 && next <= 159) || next == 65533) {
                        return -1;
                    }
                    charCount += next < 65536 ? 1 : 2;
                    index = nextIndex;
                }
            }
            int nextCodePoints;
            // Lead bytes are signed, so b >> 5 == -2 matches 110xxxxx, b >> 4 == -2 matches
            // 1110xxxx and b >> 3 == -2 matches 11110xxx; e.g. 0xC3 is -61 and -61 >> 5 is -2.
            if (b >> 5 == -2) {
                // Two-byte sequence.
                int end = index + 1;
                // A sequence cut off by the end of the array counts as malformed unless the target
                // index was already reached.
                if (length <= end) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index];
                byte b2 = bytes[end];
                // Every byte after the lead must have the form 10xxxxxx; the mask keeps the top
                // two bits for that test.
                if ((b2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // The XOR constant and the shift fold lead and continuation bytes into one code
                // point; for the bytes C3 A9 the result is 233.
                int codePoint = b2 ^ 0xf80 ^ b1 << 6;
                // Values below 128 fit in one byte, so such overlong forms are rejected.
                if (codePoint < 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                // Besides C0 controls other than LF and CR, code points 127 to 159 and the
                // replacement character U+FFFD also give -1; 233 passes.
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint <= 31 || codePoint >= 127 && codePoint <= 159) || codePoint == 65533) {
                    return -1;
                }
                // Two- and three-byte code points stay below 65536, so each adds one char.
                charCount += codePoint < 65536 ? 1 : 2;
                index += 2;
            } else if (b >> 4 == -2) {
                // Three-byte sequence.
                int end = index + 2;
                if (length <= end) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index];
                byte b2 = bytes[index + 1];
                if ((b2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b3 = bytes[end];
                if ((b3 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                int codePoint = b3 ^ 0xfffe1f80 ^ b2 << 6 ^ b1 << 12;
                // Below 2048 is an overlong form that two bytes could hold.
                if (codePoint < 2048) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // 55296 to 57343 is the surrogate range, which UTF-8 may not encode.
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint <= 31 || codePoint >= 127 && codePoint <= 159) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 3;
            } else {
                // Four-byte sequence.
                if (b >> 3 != -2) {
                    // Any other lead byte, including a stray 10xxxxxx continuation byte or
                    // 11111xxx, ends the scan here.
                    return codePoints == codePointIndex ? charCount : -1;
                }
                int end = index + 3;
                if (length <= end) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index];
                byte b2 = bytes[index + 1];
                if ((b2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b3 = bytes[index + 2];
                if ((b3 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte b4 = bytes[end];
                if ((b4 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                int codePoint = b4 ^ 0x381f80 ^ b3 << 6 ^ b2 << 12 ^ b1 << 18;
                // Above 1114111 (U+10FFFF) lies outside Unicode.
                if (codePoint > 1114111) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // Below 65536 would fit in three bytes, so this form is overlong.
                if (codePoint < 65536) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint <= 31 || codePoint >= 127 && codePoint <= 159) || codePoint == 65533) {
                    return -1;
                }
                // Four-byte code points that get here are all at least 65536 and need a surrogate
                // pair, so this adds two.
                charCount += codePoint < 65536 ? 1 : 2;
                index += 4;
            }
            // Reached only from the multi-byte branches; the single-byte path updates codePoints
            // inside its inner loop.
            codePoints = nextCodePoints;
        }
        // Finishing without meeting codePointIndex, as with an index at or past the last code
        // point or a negative one, returns the total char count.
        return charCount;
    }

    @NotNull
    public static final char[] getHexDigits() {
        return hexDigits;
    }

    /**
     * Checks both references for null, then passes the source's getData() result with byteCount
     * and toIndex to the buffer.
     */
    public static final void writeBuffer(@NotNull BufferedSource $this$commonWrite, @NotNull Buffer buffer, int byteCount, int toIndex) {
        Intrinsics.checkNotNullParameter($this$commonWrite, "$this$commonWrite");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.f($this$commonWrite.getData(), byteCount, toIndex);
    }

    /**
     * Accepts 0-9, a-f and A-F; e.g. 'B' gives 11, and 'g' throws IllegalArgumentException naming
     * the character.
     */
    public static final int parseHexDigit(char $this$parseHexDigit) {
        if ('0' <= $this$parseHexDigit) {
            if ('9' >= $this$parseHexDigit) {
                return $this$parseHexDigit - '0';
            }
        }
        if ('a' <= $this$parseHexDigit) {
            if ('f' >= $this$parseHexDigit) {
                return ($this$parseHexDigit - 'a') + 10;
            }
        }
        if ('A' <= $this$parseHexDigit) {
            if ('F' >= $this$parseHexDigit) {
                return ($this$parseHexDigit - 'A') + 10;
            }
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + $this$parseHexDigit);
    }

    /**
     * Forwards its second argument to byteToCharIndex as the code-point index.
     */
    public static final int charIndexOf(@NotNull byte[] $this$charIndexOf, int byteOffset) {
        return byteToCharIndex($this$charIndexOf, byteOffset);
    }

    /**
     * Same result as parseHexDigit, including the exception for non-hex characters.
     */
    public static final int hexDigitValue(char c) {
        return parseHexDigit(c);
    }
}
