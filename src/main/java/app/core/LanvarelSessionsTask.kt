/*
 * Fetches the sessions list from the use case's API as an ApiResult.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityLanvarelSessionsList

class LanvarelSessionsTask(private val useCase: UseCaseGetRoom) {
    
    suspend operator fun invoke(): ApiResult<EntityLanvarelSessionsList, ApiError> = useCase.api.getSessions()
}
