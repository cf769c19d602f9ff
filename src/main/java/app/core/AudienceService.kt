package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Turns the heard audio on or off. */
interface AudioControl {
    fun setAudioEnabled(enabled: Boolean)
}

/** Turns the received video on or off. */
interface VideoControl {
    fun setVideoEnabled(enabled: Boolean)
}

/** Mutes the heard audio (the video audience's service). */
interface AudioControls {
    fun setMuted(state: Boolean)
}

typealias VideoControls = VideoControl

/**
 * What the audience's view model asks of the service it binds (ServiceAudienceOpenTok, or
 * ServiceAudienceLanvaRel at large events, or ServiceAudienceVideo with video).
 */
interface AudienceService : AudioControl, VideoControl {
    /** The level of the heard audio, 0 to 1. */
    fun getLevel(): StateFlow<Float>

    fun levelFlow(): StateFlow<Float>

    fun events(): MutableSharedFlow<AudienceEvent>

    fun attachRoom(room: ModelRoom)

    /** Starts listening to the room session [sessionId] (the chosen language's). */
    fun connect(sessionId: String)

    /** Listens to another room session instead. */
    fun switchToSession(toSessionId: String)

    fun setAudioMuted(muted: Boolean)

    fun disconnect()
}
