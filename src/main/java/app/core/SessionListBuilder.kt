package app.core

import com.lorvotix.interprefy.authorization.rest.EntityRtcSessionsList

/**
 * The sessions of a room in the backend's order; the floor session is left out where the event
 * keeps the audience from the floor.
 */
class SessionListBuilder(private val sessions: List<StreamSession>, private val withoutFloor: Boolean) {
    fun build(): List<StreamSession> = if (withoutFloor) sessions.filterNot { it.isFloor } else sessions
}

/** The video-SDK sessions (GET events/rtcsessions) as the room's sessions. */
fun EntityRtcSessionsList?.toSessions(): List<StreamSession> = this?.sessions.orEmpty().map {
    StreamSession(it.id, it.tokbox.sessionId, it.tokbox.sessionToken, SessionLanguage(it.language, it.languageCode), it.isFloor, emptyList())
}
