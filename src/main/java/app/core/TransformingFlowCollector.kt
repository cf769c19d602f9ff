/*
 * Runs transform on each value and discards its result, then emits the original value to upstream.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

class TransformingFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val transform: suspend (Any?) -> Any?,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            transform(value)
            upstream.emit(value)
        }
    }
