package app.core

import com.lorvotix.interprefy.authorization.rest.EntityLanvarelTransport
import com.lorvotix.interprefy.datastore.models.Transport
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** The names the room-load tasks give the backend calls, their error and the IO dispatcher. */
typealias AuthApi = MfaCodeService
typealias ApiError = MfaError
internal val ioDispatcher get() = Dispatchers.IO

/**
 * Loads the room after login: the event (GET events) and, in parallel, its sessions: the
 * video-SDK sessions (RtcRoomLoadJob, which also sets a speaker's or interpreter's connection
 * info on the floor), or for large events the stream sessions (LanvarelSessionsTask) with their
 * transports.
 */
class GetRoomUseCase(
    val repository: MfaCodeService,
    val authInfo: AuthStorage,
    val connectionInfoSource: SessionConnectionInfoSource,
) {
    val authApi: AuthApi get() = repository
    val eventRepository: MfaCodeService get() = repository
    val api: MfaCodeService get() = repository

    /** The room this use case loaded last. */
    private var lastRoom: ModelRoom? = null

    suspend fun execute(role: UserRole, useLargeStreams: Boolean): DataResult<ModelRoom, MfaError> =
        if (useLargeStreams) largeRoom(role) else getRoomWithIoContext(false, this, role)

    /** The room loaded last for this role, else a new one. */
    suspend fun getRoomCached(role: TokenRequest): DataResult<ModelRoom, MfaError> =
        lastRoom?.takeIf { it.userRole == role }?.let { DataResult(it) } ?: getRoomUncached(role)

    suspend fun getRoomUncached(role: TokenRequest): DataResult<ModelRoom, MfaError> =
        RtcRoomLoadJob(role, this).run().also { lastRoom = it.value }

    private suspend fun largeRoom(role: UserRole): DataResult<ModelRoom, MfaError> = coroutineScope {
        val event = async(ioDispatcher) { eventInfoFetchTask() }
        val sessions = async(ioDispatcher) { LanvarelSessionsTask(this@GetRoomUseCase)() }
        val eventInfo = event.await().let { it.value ?: return@coroutineScope DataResult(error = it.error ?: UnknownError) }
        val list = sessions.await().let { it.value?.sessions ?: return@coroutineScope DataResult(error = it.error ?: UnknownError) }
        // The backend names a stream session by its language's code alone: that is its stream session id.
        val streams = list.mapIndexed { index, it ->
            StreamSession(index, it.lang?.code ?: "", "", SessionLanguage(it.lang?.name ?: "", it.lang?.code ?: ""), it.source, it.transport.orEmpty().map(::toTransport))
        }
        val effectiveRole = RoleRequest(role, eventInfo.allowAudienceVideo == true).getEffectiveRole()
        DataResult(ModelRoom(EventMapper.toRoomInfo(eventInfo), streams, effectiveRole))
    }

    private fun toTransport(transport: EntityLanvarelTransport): Transport = when (transport) {
        is EntityLanvarelTransport.Rtmp -> Transport.Rtmp(transport.url, transport.streamName)
        is EntityLanvarelTransport.WebRtc -> Transport.WebRtc(transport.url, transport.streamName)
        is EntityLanvarelTransport.Bintu -> Transport.Bintu(transport.streamId)
        else -> error("Unknown transport: $transport")
    }
}
