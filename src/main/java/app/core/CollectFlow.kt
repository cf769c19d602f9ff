package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every value of [source] to [target] until [source] completes. */
suspend fun <T> collectFlow(source: Flow<T>, target: FlowCollector<T>) = source.collect { target.emit(it) }
