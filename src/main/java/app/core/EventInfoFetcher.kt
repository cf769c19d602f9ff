/*
 * Delegates event info retrieval straight to the use case's repository.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityEvent

internal suspend fun eventInfoFetcher(useCase: GetRoomUseCase): Either<EntityEvent, MfaError> {
    return useCase.repository.getEventInfo()
}
