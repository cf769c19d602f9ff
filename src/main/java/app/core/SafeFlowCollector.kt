package app.core

import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [delegate] and records any exception thrown downstream in [errorHolder]
 * before rethrowing it.
 */
class SafeFlowCollector(private val delegate: FlowCollector<Any?>, private val errorHolder: ObjectRef<Throwable?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            delegate.emit(value)
        } catch (t: Throwable) {
            // Saved before rethrowing so the holder still has the downstream exception after it
            // propagates.
            errorHolder.element = t
            throw t
        }
    }
}
