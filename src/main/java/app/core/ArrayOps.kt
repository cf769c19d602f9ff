/*
 * Allocates arrays matching another array's runtime component type, and rejects a toIndex beyond
 * the size.
 */
package app.core

fun <T> newArrayOfSize(reference: Array<T>, size: Int): Array<T> = java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
