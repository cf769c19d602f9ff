/*
 * Wraps a FlowCollector so that every emitted AudienceEvent is passed through the speaker's
 * convertState before it reaches the downstream collector, acting as a mapping stage in a flow.
 */
package app.core

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker.Companion.convertState
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakerRequestCollector(
    private val collector: FlowCollector<AudienceEvent>,
    private val speaker: VmSpeaker
) : FlowCollector<AudienceEvent> {

    override suspend fun emit(value: AudienceEvent) {
        collector.emit(speaker.convertState(value))
    }
}
