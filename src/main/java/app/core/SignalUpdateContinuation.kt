/*
 * Forwards each room event to the speaker connection manager. While the shared pending count is
 * above zero, a moderator streaming update is first mapped through StreamingUpdateMapper.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger

class SignalUpdateContinuation(
    private val pendingCount: AtomicInteger,
    private val connectionManager: SpeakerConnectionManager
) {
    suspend operator fun invoke(signal: RoomEvent) {
        // The message is built but not logged.
        val message = "Signal received: $signal. Update UI."
        var roomEvent = signal
        if (signal is ModeratorStreamingUpdate && pendingCount.get() > 0) {
            roomEvent = StreamingUpdateMapper.map(signal)
        }
        connectionManager.sendTask(roomEvent)
    }
}
