/*
 * Yields the ranges of text between successive matches, like a split, from a RegexMatchSequence,
 * beginning at its clamped startIndex. hasNext and next share a lazy state: calculateNext runs
 * only while state is unknown, and consuming a result resets it. After limit pieces, or when no
 * match remains, the rest of the input is returned as the last range.
 */
package app.core

import kotlin.ranges.IntRange

private class RegexMatchRangeIterator(private val matcher: RegexMatchSequence) : Iterator<IntRange> {
    private var lastEnd = matcher.startIndex.coerceIn(0, matcher.input.length)
    private var searchFrom = lastEnd
    private var matchCount = 0

    private var state = -1 // -1 = unknown, 0 = end, 1 = next
    private var current: IntRange? = null

    private fun calculateNext() {
        if (searchFrom < 0) {
            state = 0
            current = null
            return
        }

        if ((matcher.limit > 0 && ++matchCount >= matcher.limit) || searchFrom > matcher.input.length) {
            current = lastEnd..matcher.input.lastIndex
            searchFrom = -1
            state = 1
            return
        }

        val match = matcher.nextMatch(matcher.input, searchFrom)
        if (match == null) {
            current = lastEnd..matcher.input.lastIndex
            searchFrom = -1
        }
        else {
            val (index, length) = match
            current = lastEnd until index
            lastEnd = index + length
            // Stepping one past an empty match stops it from being found again at the same spot
            // forever; a zero-length match at 3 gives lastEnd 3 and searchFrom 4.
            searchFrom = lastEnd + if (length == 0) 1 else 0
        }
        state = 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calculateNext()

        if (state == 0)
            throw NoSuchElementException()
        val result = current as IntRange
        current = null
        state = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calculateNext()
        return state == 1
    }
}
