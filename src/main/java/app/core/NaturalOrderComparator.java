/*
 * Orders values by their own compareTo. The untyped compare casts both arguments to Comparable,
 * and the typed one rejects null arguments through Kotlin parameter checks.
 */
package app.core;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class NaturalOrderComparator implements Comparator {
    @NotNull
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return compare((Comparable) first, (Comparable) second);
    }

    @Override // java.util.Comparator
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared ReverseOrderComparator singleton instead of wrapping this comparator.
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
