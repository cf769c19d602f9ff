/*
 * Singleton one-argument Kotlin lambda that sets up a kotlinx.serialization Json builder to ignore
 * unknown keys, parse leniently and coerce unusable input values to defaults.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;
import kotlin.jvm.functions.Function1;

public final class JsonConfigInit extends Lambda implements Function1 {
    public static final JsonConfigInit INSTANCE = new JsonConfigInit();

    public final void configure(@NotNull JsonBuilder jsonBuilder) {
        Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
        jsonBuilder.setIgnoreUnknownKeys(true);
        jsonBuilder.setLenient(true);
        jsonBuilder.setCoerceInputValues(true);
    }

    public JsonConfigInit() {
        // Arity 1 matches the single argument of Function1.
        super(1);
    }

    @Override
    public Object invoke(Object builder) {
        // The argument is cast without a check, so anything but a JsonBuilder throws
        // ClassCastException; Unit is returned as a Unit-typed Kotlin lambda requires.
        configure((JsonBuilder) builder);
        return Unit.INSTANCE;
    }
}
