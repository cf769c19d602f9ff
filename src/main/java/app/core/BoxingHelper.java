package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class BoxingHelper {
    @NotNull
    public static final Boolean boxBoolean(boolean z) {
        // Boolean.valueOf returns the shared TRUE or FALSE instances.
        return Boolean.valueOf(z);
    }

    // Always allocates a new box rather than reusing a cached one
    @NotNull
    public static final Float boxFloat(float f) {
        return new Float(f);
    }

    @NotNull
    public static final Integer boxInt(int i) {
        // Each call yields a distinct object, so comparing two results with == is false even for
        // equal values.
        return new Integer(i);
    }

    @NotNull
    public static final Long boxLong(long j) {
        return new Long(j);
    }
}
