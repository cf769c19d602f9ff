/*
 * Routes start, stop and clear-all events from a channel into per-stream bookkeeping, with one
 * launched collector job and one subscriber record per stream key, so that stopping, replacing or
 * clearing a stream cancels its job and detaches the subscriber's listeners.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

internal suspend fun handleAudioLevelTasks(
    scope: CoroutineScope,
    eventFlow: ReceiveChannel<AudioListenerEvent>,
    eventChannel: SendChannel<AudioListenerEvent>
) {
    // Both maps use the same stream id as key and are only changed inside this loop, which handles
    // events one at a time until the channel closes.
    val jobs = mutableMapOf<String, Job>()
    val active = mutableMapOf<String, SubscriberRecord>()
    for (evt in eventFlow) {
        if (evt is StartListeningEvent) {
            val key = SubscriberIdHelper.getStreamId2(evt.subscriber)
            // Drop any listener already attached to this stream before starting a new one
            jobs[key]?.cancel()
            active.remove(key)?.subscriber?.apply { setAudioLevelListener(null); setStreamListener(null) }
            active[key] = SubscriberRecord(evt.target, evt.subscriber)
            // Launched in the caller's scope rather than as a child of this loop, so only the
            // stored job handle can cancel it.
            jobs[key] = scope.launch { AudioLevelCollector(evt, scope, eventChannel) }
        } else if (evt is StopListeningEvent) {
            val key = SubscriberIdHelper.getStreamId2(evt.subscriber)
            jobs.remove(key)?.cancel()
            // A stop for a stream with no record finds nothing and does nothing.
            active.remove(key)?.let { (_, s) ->
                s.setAudioLevelListener(null)
                s.setStreamListener(null)
            }
        } else if (evt == ClearAllListenersEvent) {
            jobs.values.forEach { it.cancel() }
            jobs.clear()
            active.values.forEach { it.subscriber.apply { setAudioLevelListener(null); setStreamListener(null) } }
            active.clear()
        }
    }
}
