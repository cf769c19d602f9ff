/*
 * Sends the stored session's connection info to the session token repository and returns the
 * repository's Either result. The token and device id are required and throw
 * IllegalArgumentException when null, while a missing name becomes an empty sender.
 */
package app.core

import kotlin.Unit
import com.lorvotix.interprefy.metadata.rest.AuthToken
import com.lorvotix.interprefy.metadata.rest.DeviceId
import com.lorvotix.interprefy.metadata.rest.Name
import com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.interprefy.metadata.rest.SessionId

suspend fun setSessionTokenCoroutine(
        sessionId: String,
        sessionTokenProvider: SessionTokenProvider,
    ): Either<String, Unit> {
        val sessionStorage = sessionTokenProvider.sessionStorage
        val accessToken = sessionStorage.token ?: throw IllegalArgumentException("Required value was null.")
        val deviceId = sessionStorage.deviceId ?: throw IllegalArgumentException("Required value was null.")
        val sender = sessionStorage.name ?: ""

        // Metadata uses the INCOMING role with a null fourth argument, and the session id is
        // passed through SessionId.validate before the request is built with "PUBLISHER".
        return sessionTokenProvider.sessionTokenRepository.setConnectionInfo(
            RequestSetConnectionInfo(
                ConnectionMetadataFactory.buildMetadata(accessToken, sender, deviceId, null, ConnectionRole.INCOMING),
                SessionId.validate(sessionId),
                "PUBLISHER",
            )
        )
    }
