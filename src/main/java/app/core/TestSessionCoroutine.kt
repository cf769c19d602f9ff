package app.core

import com.com.lorvotix.interprefy.networking.LeoResponse
import com.lorvotix.interprefy.qualityanalyzer.rest.QualitySessionData
import app.core.ViewExtensionsKt.ignoreError
import kotlin.coroutines.cancellation.CancellationException

suspend fun testSessionCoroutine(client: QualityCheckClient) : ApiResult<QualitySessionData, Exception> {
    // Any exception from the request, other than cancellation, becomes an error result instead of propagating.
    return try {
        val api = client.api
        val response : LeoResponse<QualitySessionData>? = api.getTestSession()
        ApiResult(response?.data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ignoreError(e)
        ApiResult(error = e)
    }
}
