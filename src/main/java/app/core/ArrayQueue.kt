/*
 * Queues elements in a circular array of power-of-two size, where head is the next element to
 * remove and tail is the next free slot.
 */
package app.core

class ArrayQueue<T : Any> {

    private var elements = arrayOfNulls<Any?>(16)

    private var head = 0

    private var tail = 0

    val isEmpty: Boolean get() = head == tail


    fun addLast(element: T) {
        elements[tail] = element
        // Wrapping by mask only works because the size stays a power of two. Tail meeting head
        // means the array is full, so it doubles at once, and head == tail therefore always means
        // empty.
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) {
            doubleArray()
        }
    }

    fun removeFirst(): T? {
        if (head == tail) return null
        val result = elements[head]
        // Clearing old reference to free memory
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun doubleArray() {
        val delta = elements.size
        val new = arrayOfNulls<Any?>(elements.size * 2)
        // Unrolls the ring into order: with size 16 and head 5, slots 5..15 move to 0..10 and
        // slots 0..4 move to 11..15.
        elements.copyInto(new, 0, head, elements.size)
        elements.copyInto(new, elements.size - head, 0, head)
        elements = new
        head = 0
        tail = delta
    }
}
