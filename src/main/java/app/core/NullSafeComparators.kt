/*
 * Compares nullable values with null first, delegating non-null pairs to compareTo; identical
 * references, including two nulls, are equal.
 */
package app.core

import java.util.Comparator

object NullSafeComparators {
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        return when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }

    fun <T : Comparable<T>> nullSafeComparator(): Comparator<T> {
        return Comparator<T> { a, b -> compareNullable(a, b) }
    }

}
