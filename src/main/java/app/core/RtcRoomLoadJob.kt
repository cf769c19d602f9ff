/*
 * Loads a room by fetching event info and RTC sessions concurrently on the IO dispatcher. It
 * returns UnknownError if either fetch reports an error or the event cannot be mapped to room
 * info. The session list is built from the backend sessions, and the role is resolved against the
 * event's audience video flag. For speakers and interpreters, the floor session's token is
 * replaced by one returned from setting connection info.
 */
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
    suspend fun run(): Outcome<ModelRoom, MfaError> = coroutineScope {
        val roomsAsync = async(ioDispatcher) {
            rtcSessionsDeferredCoroutine(useCase)
        }
        val eventAsync = async(ioDispatcher) {
            useCase.eventInfoFetchTask()
        }

        // Both fetches are already running, so awaiting the event first only orders the waits. If
        // either await throws, coroutineScope cancels the other fetch.
        val eventResult = eventAsync.await()
        val roomsResult = roomsAsync.await()
        if (eventResult.error != null || roomsResult.error != null) {
            return@coroutineScope Outcome(null, UnknownError)
        }
        val eventInfo = eventResult.value
        val room = eventInfo?.let(EventMapper::toRoomInfo) ?: return@coroutineScope Outcome(null, UnknownError)
        val toggles: Toggles = eventInfo?.toggles ?: Toggles(null, null, null)
        val sessionsBackend = roomsResult.value
        val rtcSessions = sessionsBackend.toSessions()
        val event = room

        // The flag is true only for audience roles whose event does not set audienceAccessToFloor
        // to true, so a null flag counts as no access.
        val sessions = SessionListBuilder(rtcSessions, role.isAudience() && eventInfo.audienceAccessToFloor != true).build().toMutableList()

        val effectiveRole = RoleRequest(role, eventInfo.allowAudienceVideo == true).getEffectiveRole()
        if (role == TokenRequest.SPEAKER || role == TokenRequest.INTERPRETER) {
            // The same index writes into sessions, so the built list must keep the order of
            // rtcSessions.
            val sessionIdx = rtcSessions.indexOfFirst { it.isFloor }
            if (sessionIdx != -1) {
                val session = rtcSessions[sessionIdx]
                // A missing token or device id throws IllegalArgumentException and fails the whole
                // load, while a missing name falls back to an empty name.
                val token = AuthToken(requireNotNull(useCase.authInfo.token))
                val deviceId = DeviceId(requireNotNull(useCase.authInfo.deviceId))
                val name = Name(useCase.authInfo.name ?: "")
                // Speakers get outgoing metadata and interpreters get alternate incoming metadata.
                // Both register as PUBLISHER on the floor session.
                val requestSetConnectionInfo = when (role) {
                    TokenRequest.SPEAKER -> RequestSetConnectionInfo(
                        ConnectionMetadataFactory.buildMetadata(token.unbox(), name.unboxImpl(), deviceId.unbox(), null, ConnectionRole.OUTGOING),
                        SessionId.validate(session.streamSessionId),
                        "PUBLISHER"
                    )
                    else -> RequestSetConnectionInfo(
                        ConnectionMetadataFactory.buildAlternateMetadata(token.unbox(), name.unboxImpl(), deviceId.unbox(), null, ConnectionRole.INCOMING),
                        SessionId.validate(session.streamSessionId),
                        "PUBLISHER"
                    )
                }
                val newTokenOrError = useCase.connectionInfoSource.setConnectionInfo(requestSetConnectionInfo)
                val newToken = newTokenOrError.value

                // If no token comes back, the floor session keeps its built entry unchanged.
                newToken?.let {
                    sessions[sessionIdx] = session.copy(session.sessionId, session.streamSessionId, newToken, session.language, session.isFloor, session.transport)
                }
            }
        }
        return@coroutineScope Outcome(ModelRoom(event, sessions, effectiveRole), null)
    }

}
