/*
 * Runs a suspend block on a receiver as a ContinuationImpl state machine. The first resume calls
 * the block with this continuation. The next resume returns the block's result. The suppressions
 * give access to the internal base class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class ReceiverCoroutine<R, T>(
    private val outer: Continuation<*>,
    private val outerContext: CoroutineContext,
    uCont: Continuation<T>,
    uContext: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R,
) : ContinuationImpl(uCont as Continuation<Any?>, uContext) {
    private var label = 0

    // Runs the block once, then hands back its result on the following resume
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // Rethrows any failure passed to the start resume before the block runs.
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
