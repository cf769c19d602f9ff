/*
 * Represents a coroutine context as a left-leaning chain: each node holds one element plus
 * everything added before it in left, and the innermost left is a single element. Lookups walk
 * from the newest element leftward, while fold visits the oldest first. Equality compares node
 * counts, then checks that each element of one chain is found by key in the other.
 */
package app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    fun containsElement(element: CoroutineContext.Element) = get(element.key) == element

    /**
     * Walks the given chain in a loop; the innermost left is cast to an Element because a chain
     * ends in one.
     */
    private tailrec fun containsAllElements(context: CombinedContext): Boolean {
        val containsElement = containsElement(context.element)
        val next = context.left
        if (next is CombinedContext) {
            if (!containsElement) return false
            return this.containsAllElements(next)
        }

        return containsElement && containsElement(next as CoroutineContext.Element)
    }
    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == this.size() && other.containsAllElements(this)
    }

    private fun size(): Int {
        // Starts at 2 for this node's element and its left end; each nested node adds one, so
        // (A+B)+C counts 3.
        var result = 2
        var cur = left

        while(true) {
            if (cur is CombinedContext) {
                result++
                cur = cur.left
                continue
            }

            return result
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val cur = this
        // If this node's element matches the key, removing it leaves exactly the left part.
        element[key]?.let {
            return cur.left
        }

        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing below changed avoids a new node; an emptied left
            // collapses to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
