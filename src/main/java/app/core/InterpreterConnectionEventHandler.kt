package app.core

internal class InterpreterConnectionEventHandler(private val owner: InterprefySessionManager) {

    suspend operator fun invoke(event: AudioLevel) {
        // Only connection state events carry a level; any other event is ignored.
        if (event is ConnectionStateEvent) {
            owner.levelState().value = event.level
        }
    }
}
