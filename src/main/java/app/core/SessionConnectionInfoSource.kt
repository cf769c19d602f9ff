package app.core

import com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo

/** Sets the connection info of a session (POST events/session-token): the session's new token, or an error. */
interface SessionConnectionInfoSource {
    suspend fun setConnectionInfo(info: RequestSetConnectionInfo): ConnectionInfoResult<String, Unit>
}
