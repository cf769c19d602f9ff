/*
 * Forwards each audio event to the handler, first publishing its state to the state flow when it
 * is a ConnectionStateEvent.
 */
package app.core

class SpeakerEventSuspendLambda(
    private val stateHolder: SpeakerConnectionManager,
    private val manager: ConnectionEventHandler
) {

    suspend operator fun invoke(
        event: AudioLevel
    ) {
        if (event is ConnectionStateEvent) {
            stateHolder.stateFlow.value = event.state
        }
        manager.handleEvent(event)
    }
}
