package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the audience's services: BaseInterpretationService with what AudienceService asks
 * passed on to the members each service overrides.
 */
abstract class BaseAudienceService : BaseInterpretationService(), AudienceService {

    open val volumeState: MutableStateFlow<Float> = MutableStateFlow(0f)

    override fun getLevel(): StateFlow<Float> = volumeState

    override fun levelFlow(): StateFlow<Float> = getLevel()

    override fun events() = eventFlow

    fun eventChannel() = eventFlow

    override fun attachRoom(room: ModelRoom) = setRoom(room)

    /** Audio to the loudspeaker (true) or the earpiece. */
    open fun setLoudSpeaker(enabled: Boolean) = setUseLoudSpeaker(enabled)

    /** Plays the heard audio or silences it. */
    open fun setPlaybackEnabled(enabled: Boolean) {}

    open fun switchSession(toSessionId: String) {}

    override fun setAudioEnabled(enabled: Boolean) = setPlaybackEnabled(enabled)

    override fun setAudioMuted(muted: Boolean) = setLoudSpeaker(muted)

    override fun switchToSession(toSessionId: String) = switchSession(toSessionId)
}
