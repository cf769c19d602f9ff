package app.core

import app.core.BaseInterpretationService as BaseOpenTokService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the loud speaker state on the IO dispatcher and applies it to the service.
 */
class SetLoudSpeakerContinuation(
    private val service: BaseOpenTokService
) {
    suspend operator fun invoke() {
        var useLoudSpeaker: Boolean = false

        // The toggle is read on IO; the setter then runs on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            useLoudSpeaker = LoudSpeakerToggle(service).invoke()
        }

        service.setUseLoudSpeaker(useLoudSpeaker)
    }
}
