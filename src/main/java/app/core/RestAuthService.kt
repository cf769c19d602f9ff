/*
 * Implements MfaCodeService over RestClient. Each method gets a fresh client from the Provider and
 * makes one request. On success it wraps response.data in a DataResult. Any failure is logged and
 * mapped to an MfaError with ErrorMapper, while coroutine cancellation is rethrown. Every method
 * follows this same shape, so a new endpoint should copy it, including the order of the catch
 * blocks.
 */
package app.core

import javax.inject.Provider
import kotlin.coroutines.cancellation.CancellationException
import com.com.lorvotix.interprefy.networking.LeoResponse
import com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo
import com.lorvotix.interprefy.authorization.rest.EntityEvent
import com.lorvotix.interprefy.authorization.rest.EntityLoginInfo
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse
import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.EntityLanvarelSessionsList
import com.lorvotix.interprefy.authorization.rest.EntityRtcSessionsList
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData
import com.lorvotix.interprefy.authorization.rest.RequestMfaCheckCode
import com.lorvotix.interprefy.authorization.rest.RequestMfaGetCode
import com.lorvotix.interprefy.authorization.rest.RestClient
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginMfa
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginNoMfa

/**
 * Each call catches any Exception other than a cancellation, logs it and returns it mapped into a
 * DataResult error, so callers must check the error rather than expect a throw.
 */
class RestAuthService(
    private val restClient: Provider<RestClient>
) : MfaCodeService {
    override suspend fun requestMfaCode(
        deviceInfo: MfaRequest,
        eventId: String,
        identifier: String
    ): DataResult<EntityMfaGetCodeResponse, MfaError> = try {
        // Device info, event id and identifier travel together in one RequestMfaGetCode body.
        val response: LeoResponse<EntityMfaGetCodeResponse> = restClient.get().requestMfaCode(
            RequestMfaGetCode(deviceInfo, eventId, identifier)
        )
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        // The Provider lookup sits inside the try, so a failure to get a client also ends up here
        // as an error result.
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun getFeatureFlags(): DataResult<Map<String, Boolean>, MfaError> = try {
        // The result is a map from flag name to on/off state, passed through as returned.
        val response = restClient.get().getToggles()
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun verifyMfaCode(
        data: MfaCodeRequestData,
        token: String
    ): DataResult<EntityMfaVerifyCodeResponse, MfaError> = try {
        // The verification request pairs the MFA data with the token that was issued earlier.
        val response = restClient.get().checkMfaCode(
            RequestMfaCheckCode(data, token)
        )
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun checkToken(token: String): DataResult<EntityCheckTokenInfo, MfaError> = try {
        // The token is the only input; whatever check result the server gives comes back
        // unchanged.
        val response = restClient.get().checkToken(token)
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun login(token: String, userName: String?): DataResult<EntityLoginInfo, MfaError> =
        try {
            // userName may be null and is passed through as given, whether or not it is present.
            val response = restClient.get().loginNoMfa(
                RequestLoginNoMfa(token, userName)
            )
            DataResult(response.data)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            exception.toString()
            logError(exception)
            DataResult(error = ErrorMapper.mapException(exception))
        }

    override suspend fun loginWithMfa(
        data: MfaCodeRequestData,
        token: String,
        twoFactorAuthPassCode: String,
        userName: String?
    ): DataResult<EntityLoginInfo, MfaError> = try {
        // Same login as above plus the MFA data and the pass code the user entered; all four go in
        // one request.
        val response = restClient.get().loginMfa(
            RequestLoginMfa(data, token, twoFactorAuthPassCode, userName)
        )
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun getEventInfo(): DataResult<EntityEvent, MfaError> = try {
        val response = restClient.get().getEventInfo()
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun getRtcSessions(forceRefresh: Boolean): DataResult<EntityRtcSessionsList, MfaError> = try {
        // forceRefresh goes straight to the client; this class keeps no cache of its own.
        val response = restClient.get().getRtcSessions(forceRefresh)
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }

    override suspend fun getSessions(): DataResult<EntityLanvarelSessionsList, MfaError> = try {
        // On failure this returns the same kind of DataResult error as every other method here.
        val response = restClient.get().getSessions()
        DataResult(response.data)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        exception.toString()
        logError(exception)
        DataResult(error = ErrorMapper.mapException(exception))
    }
}
