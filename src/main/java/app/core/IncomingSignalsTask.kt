/*
 * Consumes session events until signalFlow closes. It attaches a SignalReceiver, which forwards
 * into signalHandler, to each added session. A SessionsReset detaches every receiver and clears
 * all state, which lives only inside run.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import com.opentok.android.InterprefyOpenTokSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

class IncomingSignalsTask(
    private val signalFlow: ReceiveChannel<SessionEvent>,
    private val scope: CoroutineScope,
    private val signalHandler: SendChannel<RoomEvent>,
) {
    suspend fun run() {
        val sessions = mutableSetOf<InterprefyOpenTokSession>()
        val openListeners = mutableMapOf<String, SignalReceiver>()
        // This set is shared by every receiver made here, so each receiver sees the ids of all
        // sessions added so far. A reset empties it for all of them.
        val connectionIds = mutableSetOf<String>()
        for (msg in signalFlow) {
            if (msg is SessionAdded) {
                val newSignalListener = SignalReceiver(scope, connectionIds, signalHandler)
                val session = msg.session
                session.signalListeners.add(newSignalListener)
                // A repeated SessionAdded for the same sessionId replaces this entry. The earlier
                // receiver still stays in the session's listeners until a reset.
                openListeners[session.sessionId] = newSignalListener
                sessions.add(session)
                // A session without a connection yet adds no id.
                session.session.connection?.connectionId?.let { connectionIds.add(it) }
            } else if (msg == SessionsReset) {
                sessions.forEach { it.signalListeners.clear() }
                openListeners.clear()
                sessions.clear()
                connectionIds.clear()
            }
        }
    }
}
