/*
 * Helpers for building Kotlin sets.
 */
package app.core;

import kotlin.collections.builders.SetBuilder;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class SetHelpers {
    /**
     * The argument must come from createSetBuilder, because it is cast to SetBuilder and fails
     * otherwise.
     */
    @NotNull
    public static final <E> Set<E> buildSet(@NotNull Set<E> builder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "builder");
        return ((SetBuilder) builder).build();
    }

    /**
     * Returns an immutable one-element set.
     */
    @NotNull
    public static final <T> Set<T> setOf(T element) {
        Set set = Collections.singleton(element);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(set, "java.util.Collections.singleton(element)");
        return set;
    }

    @NotNull
    public static final <E> Set<E> createSetBuilder() {
        return new SetBuilder<E>();
    }
}
