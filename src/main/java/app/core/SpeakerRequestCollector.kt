package app.core

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakerRequestCollector(
    private val collector: FlowCollector<SpeakerState>,
    private val speaker: VmSpeaker
) : FlowCollector<SpeakerState> {

    /**
     * Each value is converted through VmSpeaker.convertState with this speaker before it reaches
     * the wrapped collector.
     */
    override suspend fun emit(value: SpeakerState) {
        collector.emit(VmSpeaker.convertState(speaker, value))
    }
}
