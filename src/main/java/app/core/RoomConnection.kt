package app.core

/** Moves the room's listening to the room session [sessionId]; null when the room has none for the language. */
data class SwitchCommand(val sessionId: String?)

/**
 * The room's connection through its bound role service ([service], null before it is bound): connected
 * while the service is, and the way a switch command reaches it. A switch that cannot be made (no
 * session for the language, no audience service, or the service refuses) runs [onSwitchFailed].
 */
class RoomConnection(private val service: Any?, private val onSwitchFailed: () -> Unit) {

    fun isConnected(): Boolean = (service as? InterpretationService)?.isConnected() == true

    fun send(command: SwitchCommand) {
        val sessionId = command.sessionId
        val audience = service as? AudienceService
        if (sessionId == null || audience == null) {
            return onSwitchFailed()
        }
        try {
            audience.switchToSession(sessionId)
        } catch (e: RuntimeException) {
            onSwitchFailed()
        }
    }
}
