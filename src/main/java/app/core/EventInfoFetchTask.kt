/*
 * Fetches event info from the repository and returns the ApiResult unchanged.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityEvent

suspend fun GetRoomUseCase.eventInfoFetchTask(): ApiResult<EntityEvent, ApiError> {
    return eventRepository.getEventInfo()
}
