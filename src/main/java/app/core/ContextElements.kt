/*
 * Answers lookups and removals for a context that holds only a continuation interceptor. An
 * ElementKey must match the interceptor's key and cast it successfully; any other key matches only
 * if it is ContinuationInterceptor.Key. On a match, getElement returns the interceptor and
 * minusElement returns an empty context. Otherwise getElement returns null and minusElement
 * returns the interceptor unchanged.
 */
package app.core

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun minusElement(
    element: ContinuationInterceptor,
    key: CoroutineContext.Key<*>
): CoroutineContext {
    if (key is ElementKey<*>) {
        val deopiKey = element.key
        return if (key.matches(deopiKey) && key.castOrNull(element) != null) EmptyCoroutineContext else element
    }
    return if (ContinuationInterceptor.Key == key) EmptyCoroutineContext else element
}

fun <E : CoroutineContext.Element> getElement(
    element: ContinuationInterceptor,
    key: CoroutineContext.Key<E>
): E? {
    return if (key is ElementKey<*>) {
        val deopiKey = element.key

        val e = if (key.matches(deopiKey)) key.castOrNull(element) else null

        @Suppress("UNCHECKED_CAST")
        if (e is CoroutineContext.Element) e as? E else null
    } else {
        @Suppress("UNCHECKED_CAST")
        if (ContinuationInterceptor.Key === key) element as E else null
    }
}
