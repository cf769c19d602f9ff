package app.core

import java.util.Arrays

/** Shared result for collections without elements. */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)

/**
 * Copies the elements of [collection] into a new array. The result grows or shrinks
 * when the collection yields more or fewer elements than its reported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // A reported size of zero returns the shared EMPTY without iterating.
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                // When the elements exactly fill the array, it is returned without a copy.
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grows by about half plus one, for example count 4 gives 13 ushr 1 = 6.
                    var newSize = (count * 3 + 1) ushr 1
                    // A wrapped product lands here; the size is capped at 2147483645, and reaching
                    // that cap throws.
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported are trimmed to the actual count.
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
    }
    // The size was nonzero but the iterator yielded nothing.
    return EMPTY
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a new
 * array of the same component type. A slot after the last element of a reused array is set to null.
 */
@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array throws NullPointerException.
    val target = array!!
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (target.size > 0) {
            // Nulling the first slot marks that no elements were copied.
            target[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> =
                if (size <= target.size) {
                    target
                } else {
                    // The new array keeps the target's runtime component type.
                    java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
                }
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === target) {
                        // Here count is below the target's length, so the slot after the last
                        // element is in bounds and nulled.
                        target[count] = null
                        return target
                    }
                    // Only a new or grown array reaches here, and it is trimmed to count.
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
        // The reported size was nonzero but iteration was empty.
        if (target.size > 0) {
            target[0] = null
        }
    }
    return target
}
