/*
 * Sends this device's connection metadata for the given session, as PUBLISHER, through the use
 * case's connection info source. It returns that call's Outcome.
 */
package app.core

import kotlin.Unit
import com.lorvotix.interprefy.metadata.rest.AuthToken
import com.lorvotix.interprefy.metadata.rest.DeviceId
import com.lorvotix.interprefy.metadata.rest.Name
import com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.interprefy.metadata.rest.SessionId

class SetConnectionInfoCoroutine(
    private val useCase: UseCaseSetInterpreterNonSrcInSessionTokenMetadata,
    private val sessionId: String,
) {
    suspend operator fun invoke(): Outcome<String, Unit> {
        // Throws IllegalArgumentException if the stored token or device id is null, whereas a
        // missing name just becomes an empty string.
        val token = requireNotNull(useCase.sessionStorage.token)
        val deviceId = requireNotNull(useCase.sessionStorage.deviceId)
        val name = useCase.sessionStorage.name.orEmpty()
        // Metadata is built by the alternate builder with the INCOMING role and a null fourth
        // argument. The session id goes through SessionId.validate.
        return useCase.connectionInfoSource.setConnectionInfo(
            RequestSetConnectionInfo(
                ConnectionMetadataFactory.buildAlternateMetadata(token, Name.constructorImpl(name), deviceId, null, ConnectionRole.INCOMING),
                SessionId.validate(sessionId),
                "PUBLISHER",
            ),
        )
    }
}
