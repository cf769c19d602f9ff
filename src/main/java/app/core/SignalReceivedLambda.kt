package app.core

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/*
 * Parses an incoming signal and forwards it when its type is allowed or it is a ModeratorForceLogout signal.
 *
 */
internal class SignalReceivedLambda(
    private val signalId: String,
    private val data: String,
    private val allowedTypes: Set<String>,
    private val channel: SendChannel<RoomEvent>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val signal = RoomEvent.Companion.parseSignal(signalId, data)
        // ModeratorForceLogout is forwarded even when its name is absent from allowedTypes, so an
        // empty set still passes it.
        if (allowedTypes.contains(signal.name) || signal is ModeratorForceLogout) {
            channel.send(signal)
        }
    }
}
