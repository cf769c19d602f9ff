/*
 * Asks the use case's auth API for RTC sessions and returns its ApiResult unchanged.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityRtcSessionsList

suspend fun rtcSessionsDeferredCoroutine(useCase: GetRoomUseCase) : ApiResult<EntityRtcSessionsList, MfaError> {
    val authApi = useCase.authApi
    return authApi.getRtcSessions(true)
}
