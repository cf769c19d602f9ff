/*
 * Installs thread-local state from a coroutine context's elements and later restores it. The value
 * returned by updateThreadContext is opaque and must be handed back to restoreThreadContext once
 * the coroutine's code has run. That value is noThreadElements when no elements count, an
 * Accumulator when the fold yields a nonzero count, or whatever a single ThreadContextElement
 * returned.
 */
package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadContexts {
    val noThreadElements = Marker("NO_THREAD_ELEMENTS")
    val countFolder: (Any, CoroutineContext.Element) -> Any = ThreadCountFolder()
    val contextFolder: (ThreadContextElement?, CoroutineContext.Element) -> ThreadContextElement? =
        ThreadContextFolder()
    val stateFolder: (Accumulator, CoroutineContext.Element) -> Accumulator =
        JobFoldAccumulator.instance

    fun threadCount(context: CoroutineContext): Any =
        (context.fold(0, countFolder))

    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A null oldState means the count is computed here. For example, a count of 0 gives
        // noThreadElements, while a count of 2 gives an Accumulator filled by folding the context.
        return when (val state = oldState ?: threadCount(context)) {
            0 -> noThreadElements
            is Int -> context.fold(Accumulator(context, state), stateFolder)
            else -> (state as ThreadContextElement).updateThreadContext(context)
        }
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // Nothing was installed for the marker, so there is nothing to restore.
        if (oldState === noThreadElements) return
        if (oldState is Accumulator) {
            oldState.resumeAll(context)
        } else {
            (context.fold<ThreadContextElement?>(null, contextFolder) as ThreadContextElement)
                .restoreThreadContext(context, oldState)
        }
    }
}
