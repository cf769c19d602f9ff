package app.core

import com.lorvotix.interprefy.authorization.rest.EntityEvent
import com.lorvotix.interprefy.authorization.rest.EntityLanvarelTransport
import com.lorvotix.interprefy.datastore.models.Transport
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads the room after login: the event (GET events) and, in parallel, its sessions: the
 * video-SDK sessions (GET events/rtcsessions), or for large events the stream sessions
 * (GET events/sessions) with their transports.
 */
class GetRoomUseCase(val repository: MfaCodeService) {

    suspend fun execute(role: UserRole, useLargeStreams: Boolean): DataResult<ModelRoom, MfaError> = coroutineScope {
        val event = async(Dispatchers.IO) { repository.getEventInfo() }
        val sessions = async(Dispatchers.IO) {
            if (useLargeStreams) largeSessions() else rtcSessions()
        }
        val eventInfo = event.await().let { it.value ?: return@coroutineScope DataResult(error = it.error ?: UnknownError) }
        val list = sessions.await().let { it.value ?: return@coroutineScope DataResult(error = it.error ?: UnknownError) }
        val effectiveRole = if (role == UserRole.PARTICIPANT_HAS_VIDEO && eventInfo.allowAudienceVideo != true) UserRole.PARTICIPANT_AUDIO_ONLY else role
        DataResult(ModelRoom(toEvent(eventInfo), list, effectiveRole))
    }

    private suspend fun rtcSessions(): DataResult<List<StreamSession>, MfaError> {
        val result = repository.getRtcSessions(true)
        val sessions = result.value?.sessions ?: return DataResult(error = result.error ?: UnknownError)
        return DataResult(sessions.map {
            StreamSession(it.id, it.tokbox.sessionId, it.tokbox.sessionToken, SessionLanguage(it.language, it.languageCode), it.isFloor, emptyList())
        })
    }

    private suspend fun largeSessions(): DataResult<List<StreamSession>, MfaError> {
        val result = repository.getSessions()
        val sessions = result.value?.sessions ?: return DataResult(error = result.error ?: UnknownError)
        return DataResult(sessions.mapIndexed { index, it ->
            StreamSession(index, "", "", SessionLanguage(it.lang?.name ?: "", it.lang?.code ?: ""), it.source, it.transport.orEmpty().map(::toTransport))
        })
    }

    private fun toEvent(event: EntityEvent) =
        ModelEvent(event.id, event.publicName ?: event.internalName, null)

    private fun toTransport(transport: EntityLanvarelTransport): Transport = when (transport) {
        is EntityLanvarelTransport.Rtmp -> Transport.Rtmp(transport.url, transport.streamName)
        is EntityLanvarelTransport.WebRtc -> Transport.WebRtc(transport.url, transport.streamName)
        is EntityLanvarelTransport.Bintu -> Transport.Bintu(transport.streamId)
        else -> error("Unknown transport: $transport")
    }
}
