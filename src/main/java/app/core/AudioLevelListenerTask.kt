/*
 * Registers an audio level listener and a stream listener on the session of a
 * StartAudioLevelTracking event, then forwards level changes for one stream id into streamChannel.
 * A dropped stream with that id sends a level of 0, and the cast throws ClassCastException for
 * other event types.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

suspend fun CoroutineScope.audioLevelListenerTask(
    task: AudioListenerEvent,
    scope: CoroutineScope,
    streamChannel: SendChannel<AudioLevel>,
) {
    var lastAudioLevel = -1.0f
    val streamId = (task as StartAudioLevelTracking).streamId
    var lastSendJob: Job? = null

    task.session.apply {
        setAudioLevelListener { payload ->
            if (payload.streamId == streamId && payload.audioLevel != lastAudioLevel) {
                lastAudioLevel = payload.audioLevel

                // Cancelling the previous send drops a level still waiting for channel capacity,
                // so only the newest pending value gets delivered.
                lastSendJob?.cancel()
                lastSendJob = scope.launch {
                    streamChannel.send(AudioLevel(payload.audioLevel))
                }
            }
        }
        setStreamListener { droppedStreamId ->
            if (droppedStreamId == streamId) {
                scope.launch { streamChannel.send(AudioLevel(0.0f)) }
            }
        }
    }
}
