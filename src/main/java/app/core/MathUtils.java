package app.core;

import kotlin.math.MathKt;

/** Rounding of the Kotlin runtime (kotlin.math) under the name the controllers call. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
