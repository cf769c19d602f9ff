package app.core

/** Reads whether the service's audio is to go to the loudspeaker. */
class LoudSpeakerToggle(private val service: BaseInterpretationService) {
    operator fun invoke(): Boolean = service.settings.isLoudSpeakerEnabled
}
