/*
 * Switches the speaker's incoming language by finding the session for the language code, posting
 * Loading only when a new token must be requested, then sending the stream id and session token to
 * the service.
 */
package app.core

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker.Companion.findSession

suspend fun VmSpeaker.changeIncomingLanguageTask(language: Language) {
    val session = findSession(language.code)
        ?: throw IllegalStateException("Can't find session with language code: ${language.code}")
    val streamId = session.streamSessionId
    if (sessionTokenManager.shouldRequestToken(session)) {
        uiState.postValue(Loading)
    }
    val sessionToken = sessionTokenManager.getSessionToken(session)
    service.sendToSession(streamId, sessionToken)
}
