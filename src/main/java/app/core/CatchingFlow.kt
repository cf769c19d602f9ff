/*
 * Wraps an upstream flow so that collecting it sends values to the given collector and, when
 * catchImpl returns a non-null Throwable, calls the handler with that collector and the exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.Unit
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

class CatchingFlow(
    private val upstream: Flow<Any?>,
    private val handler: suspend FlowCollector<Any?>.(Throwable) -> Unit
) : Flow<Any?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val e = upstream.catchImpl(collector)
        if (e != null) {
            handler(collector, e)
        }
    }
}
