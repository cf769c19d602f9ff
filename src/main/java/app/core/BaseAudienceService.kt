package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the audience's services: BaseInterpretationService with what their view models ask
 * (AudienceService) passed on to the members each service overrides.
 */
abstract class BaseAudienceService : BaseInterpretationService() {

    open val volumeState: StateFlow<Float> = MutableStateFlow(0f)

    open fun getLevel(): StateFlow<Float> = volumeState

    fun levelFlow(): StateFlow<Float> = getLevel()

    fun events() = eventFlow

    fun eventChannel() = eventFlow

    fun attachRoom(room: ModelRoom) = setRoom(room)

    /** Audio to the loudspeaker (true) or the earpiece. */
    open fun setLoudSpeaker(enabled: Boolean) = setUseLoudSpeaker(enabled)

    /** Plays the heard audio or silences it. */
    open fun setPlaybackEnabled(enabled: Boolean) {}

    open fun switchSession(toSessionId: String) {}

    open fun setAudioEnabled(enabled: Boolean) = setPlaybackEnabled(enabled)

    open fun setAudioMuted(muted: Boolean) = setLoudSpeaker(muted)

    open fun switchToSession(toSessionId: String) = switchSession(toSessionId)
}
