package app.core

import TelraLix.n91
import com.lorvotix.interprefy.authorization.rest.EntityLanvarelSessionsList

class LanvarelSessionsTask(private val useCase: UseCaseGetRoom) {
    
    /**
     * Returns the sessions result unchanged, with ApiError as its error type.
     */
    suspend operator fun invoke(): n91<EntityLanvarelSessionsList, ApiError> = useCase.api.getSessions()
}
