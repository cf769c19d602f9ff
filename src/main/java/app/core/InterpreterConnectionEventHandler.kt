/*
 * Copies audio levels from AudioLevelEvent into the owner's level flow and ignores other events.
 */
package app.core

internal class InterpreterConnectionEventHandler(private val owner: RoomSessionManager) {

    suspend operator fun invoke(event: AudioListenerEvent) {
        if (event is AudioLevelEvent) {
            owner.levelFlow.value = event.level
        }
    }
}
