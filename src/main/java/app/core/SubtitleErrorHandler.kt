package app.core

import kotlinx.coroutines.flow.FlowCollector

private suspend fun SubtitleErrorHandler(
    subtitleEvent: FlowCollector<SubtitleEvent>,
    error: Throwable
) {
    "New subtitle error: $error"
}
