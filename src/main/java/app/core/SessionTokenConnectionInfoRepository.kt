/*
 * Sends connection info through a REST client taken from the provider on each call. It wraps the
 * response's session token in a ConnectionInfoResult, which is null if the response or its data is
 * null; other exceptions become an error of Unit.
 */
package app.core

import javax.inject.Provider
import kotlin.Unit
import kotlin.coroutines.cancellation.CancellationException
import com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo
import com.lorvotix.interprefy.metadata.rest.SessionTokenMetadataRestClient

class SessionTokenConnectionInfoRepository(
    private val restClient: Provider<SessionTokenMetadataRestClient>
) : SessionConnectionInfoSource {
    override suspend fun setConnectionInfo(info: RequestSetConnectionInfo): ConnectionInfoResult<String, Unit> =
        try {
            val response = restClient.get().setConnectionInfo(info)
            val sessionToken = response?.data?.sessionToken
            ConnectionInfoResult(sessionToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ConnectionInfoResult(error = Unit)
        }
}
