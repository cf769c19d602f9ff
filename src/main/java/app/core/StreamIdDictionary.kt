package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager

/** Translates a video-SDK session id into the room's id of that session. */
class StreamIdDictionary(private val manager: BaseConnectionManager) {

    private val ids: Map<String, String> by lazy {
        manager.room.sessions.associate { it.streamSessionId to it.sessionId.toString() }
    }

    /** An id the room doesn't know stays as it is. */
    fun idOf(id: String): String = ids[id] ?: id
}
