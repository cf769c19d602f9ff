/*
 * Error handler for subtitle event flows that receives the collector and the thrown error.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SubtitleErrorHandler(
    subtitleEvent: FlowCollector<SubtitleEvent>,
    error: Throwable
) {
    "New subtitle error: $error"
}
