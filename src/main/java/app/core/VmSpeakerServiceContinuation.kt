package app.core

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker

/**
 * Collects the service events for the speaker view model.
 */
class VmSpeakerServiceContinuation(
    private val speaker: VmSpeaker,
) {
    suspend operator fun invoke() {
        val speakerService = speaker.service

        // Collecting suspends until the event flow completes, so this call returns only then.
        SpeakerEventFlow(
            speakerService.getEventFlow(),
            speaker,
        ).collect(SpeakerEventCollector(speaker))
    }
}
