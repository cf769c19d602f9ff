package app.core

import kotlin.Unit

/*
 * Publishes audio level events of the speaker event loop to the manager's level state.
 *
 */
internal class SpeakerEventLoopLambda(
    private val viewModel: SpeakerConnectionManager,
) : suspend (AudioListenerEvent) -> Unit {
    override suspend fun invoke(event: AudioListenerEvent) {
        // Only audio level events update state; every other speaker event is ignored.
        when (event) {
            is AudioLevelEvent -> {
                viewModel.levelFlow.value = event.level
            }
            else -> {}
        }
    }
}
