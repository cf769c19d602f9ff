/*
 * Growable short array for kotlinx.serialization's primitive-array building. The constructor takes
 * the given array as the buffer and counts every element in it as already present. append makes
 * room, writes at index size and then increments it. toArray copies out exactly the filled part.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder<short[]> {
    @NotNull
    public short[] buffer;
    public int size;

    public ShortArrayBuilder(@NotNull short[] bufferWithData) {
        super();
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        this.size = bufferWithData.length;
        // Grows at once to hold at least 10 elements; for example, a 3-element input becomes a
        // buffer of length 10 with size 3.
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        if (this.buffer.length < requiredCapacity) {
            // New length is the larger of the request and twice the old length: a length-10 buffer
            // asked for 11 grows to 20, while a length-3 buffer asked for 10 grows to 10.
            short[] copyOf = Arrays.copyOf(this.buffer, kotlin.ranges.RangesKt.coerceAtLeast(requiredCapacity, this.buffer.length * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
            this.buffer = copyOf;
        }
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public final void append(short element) {
        // Space for one more element is checked before writing, so the write at index size stays
        // in bounds.
        PrimitiveArrayBuilder.ensureCapacityDefault(this, 0, 1, null);
        short[] sArr = this.buffer;
        int i = getSize();
        this.size = i + 1;
        sArr[i] = element;
    }

    @Override
    @NotNull
    public short[] toArray() {
        // Returns a copy trimmed to size, so later appends do not change an array already
        // returned.
        short[] copyOf = Arrays.copyOf(this.buffer, getSize());
        Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
        return copyOf;
    }
}
