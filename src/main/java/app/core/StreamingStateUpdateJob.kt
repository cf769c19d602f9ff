/*
 * Asks the streaming delegate to recompute its streaming state and suspends until that finishes.
 */
package app.core

private suspend fun streamingStateUpdateJob(streaming: StreamingDelegate) {
    streaming.updateStreamingState()
}
