package app.core

/** The interpreter's status for the screen (RoomConnectionManager.stateFlow2). */
sealed class OutgoingMessage

object IdleMessage : OutgoingMessage()

object StartedState : OutgoingMessage()

object StoppedState : OutgoingMessage()
