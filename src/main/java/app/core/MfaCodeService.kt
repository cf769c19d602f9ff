/*
 * Declares the suspending backend calls for login, passcode and event data. Each call returns a
 * DataResult that carries either its entity or an MfaError. Callers such as LoginNoMfaUseCase
 * check value and error in turn.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo
import com.lorvotix.interprefy.authorization.rest.EntityEvent
import com.lorvotix.interprefy.authorization.rest.EntityLanvarelSessionsList
import com.lorvotix.interprefy.authorization.rest.EntityLoginInfo
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse
import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.EntityRtcSessionsList
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData

/** The backend's login, MFA and event calls (RestAuthService makes them). */
interface MfaCodeService {
    suspend fun requestMfaCode(deviceInfo: MfaRequest, eventId: String, identifier: String): DataResult<EntityMfaGetCodeResponse, MfaError>
    suspend fun getFeatureFlags(): DataResult<Map<String, Boolean>, MfaError>
    suspend fun verifyMfaCode(data: MfaCodeRequestData, token: String): DataResult<EntityMfaVerifyCodeResponse, MfaError>
    suspend fun checkToken(token: String): DataResult<EntityCheckTokenInfo, MfaError>
    /**
     * LoginNoMfaUseCase stores the token and refresh token from a successful result; userName is
     * null where the role has no display name.
     */
    suspend fun login(token: String, userName: String?): DataResult<EntityLoginInfo, MfaError>
    suspend fun loginWithMfa(data: MfaCodeRequestData, token: String, twoFactorAuthPassCode: String, userName: String?): DataResult<EntityLoginInfo, MfaError>
    suspend fun getEventInfo(): DataResult<EntityEvent, MfaError>
    /**
     * The flag is passed through as given; the shown code does not say what it changes.
     */
    suspend fun getRtcSessions(forceRefresh: Boolean): DataResult<EntityRtcSessionsList, MfaError>
    suspend fun getSessions(): DataResult<EntityLanvarelSessionsList, MfaError>
}
