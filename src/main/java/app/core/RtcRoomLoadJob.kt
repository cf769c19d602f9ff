package app.core

import com.lorvotix.interprefy.authorization.rest.Toggles
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.lorvotix.interprefy.metadata.rest.AuthToken
import com.lorvotix.interprefy.metadata.rest.DeviceId
import com.lorvotix.interprefy.metadata.rest.Name
import com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.interprefy.metadata.rest.SessionId
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Job that holds logic of loading session info from different channels in parallel scope  */
class RtcRoomLoadJob(
    private val role: TokenRequest,
    private val useCase: UseCaseGetRoom
) {
    /** Run the logic of loading a room */
    suspend fun run(): Outcome<ModelRoom, Error> = coroutineScope {
        // Event info and sessions load in parallel; if either throws, coroutineScope cancels the
        // other and rethrows.
        val roomsAsync = async(ioDispatcher) {
            fetchRtcSessions(useCase)
        }
        val eventAsync = async(ioDispatcher) {
            fetchEventInfo(useCase)
        }

        val eventResult = eventAsync.await()
        val roomsResult = roomsAsync.await()
        // An error from either call collapses to EmptyState, and the specific error is dropped.
        if (eventResult.error != null || roomsResult.error != null) {
            return@coroutineScope Outcome(null, EmptyState)
        }
        val eventInfo = eventResult.value
        // A missing event value also gives EmptyState, so eventInfo is non-null from here on and
        // toggles default only when the event has none.
        val room = eventInfo?.let(EventMapper::toRoomInfo) ?: return@coroutineScope Outcome(null, EmptyState)
        val toggles: Toggles = eventInfo?.toggles ?: Toggles()
        val sessionsBackend = roomsResult.value
        val rtcSessions = sessionsBackend.toSessions()
        val event = EventAccessState(role, toggles, room, rtcSessions).buildEvent()

        val sessions = SessionListBuilder(event.sessions, rtcSessions).build().toMutableList()

        val effectiveRole = RoleRequest(role, event.userRole).getEffectiveRole()
        // Only speakers and interpreters register connection info, and only for the first floor
        // session.
        if (role == TokenRequest.SPEAKER || role == TokenRequest.INTERPRETER) {
            val sessionIdx = rtcSessions.indexOfFirst { it.isFloor }
            if (sessionIdx != -1) {
                val session = rtcSessions[sessionIdx]
                // requireNotNull throws IllegalArgumentException when the auth token or device id
                // is missing; a missing name becomes an empty string.
                val token = AuthToken(requireNotNull(useCase.authInfo.token))
                val deviceId = DeviceId(requireNotNull(useCase.authInfo.deviceId))
                val name = Name(useCase.authInfo.name ?: "")
                val requestSetConnectionInfo = when (role) {
                    TokenRequest.SPEAKER -> RequestSetConnectionInfo.forSpeaker(
                        sessionId = SessionId(session.streamSessionId),
                        token = token,
                        name = name,
                        deviceId = deviceId
                    )
                    else -> RequestSetConnectionInfo.forInterpreter(
                        sessionId = SessionId(session.streamSessionId),
                        token = token,
                        name = name,
                        deviceId = deviceId
                    )
                }
                val newTokenOrError = useCase.connectionInfoSource.setConnectionInfo(requestSetConnectionInfo)
                val newToken = newTokenOrError.value

                // Without a new token the session keeps the token it already had.
                newToken?.let {
                    sessions[sessionIdx] = session.copy(streamSessionToken = newToken)
                }
            }
        }
        return@coroutineScope Outcome(ModelRoom(event, sessions, effectiveRole), null)
    }

}
