/*
 * Pushes one outgoing message into the connection manager's stateFlow2, suspending for as long as
 * emit does.
 */
package app.core

internal suspend fun emitJob(
    socket: RoomConnectionManager,
    message: OutgoingMessage,
) {
    socket.stateFlow2.emit(message)
}
