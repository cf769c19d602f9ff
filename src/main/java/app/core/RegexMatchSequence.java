/*
 * Lazy sequence of match ranges over an input text. It stores the input, a start index, a limit
 * and a function that finds the next match from a given position. Iteration is handed to a
 * RegexMatchRangeIterator built around this sequence, and the static accessors expose the stored
 * values by sequence argument.
 */
package app.core;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class RegexMatchSequence implements Sequence<IntRange> {

    @NotNull
    public final CharSequence input;
    public final int startIndex;
    public final int limit;

    @NotNull
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> nextMatch;
    public RegexMatchSequence(@NotNull CharSequence input, int startIndex, int limit, @NotNull Function2<? super CharSequence, ? super Integer, Pair<Integer, Integer>> getNextMatch) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(getNextMatch, "getNextMatch");
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextMatch = (Function2<CharSequence, Integer, Pair<Integer, Integer>>) getNextMatch;
    }

    public static final Function2 getNextMatch(RegexMatchSequence sequence) {
        return sequence.nextMatch;
    }

    public static final CharSequence getInput(RegexMatchSequence sequence) {
        return sequence.input;
    }

    public static final int getLimit(RegexMatchSequence sequence) {
        return sequence.limit;
    }

    public static final int getStartIndex(RegexMatchSequence sequence) {
        return sequence.startIndex;
    }

    @Override // app.core.Sequence
    @NotNull
    public Iterator<IntRange> iterator() {
        // Each call returns a new iterator, so the sequence can be walked more than once.
        return new RegexMatchRangeIterator(this);
    }
}
