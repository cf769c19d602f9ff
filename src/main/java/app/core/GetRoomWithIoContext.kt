/*
 * Fetches a room on the IO dispatcher, choosing the cached or uncached use-case call by the flag
 * and returning its Outcome unchanged.
 */
package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getRoomWithIoContext(
    cached: Boolean,
    repository: GetRoomUseCase,
    params: TokenRequest,
): Outcome<ModelRoom, MfaError> =
    withContext(Dispatchers.IO) {
        when (cached) {
            true -> repository.getRoomCached(params)
            else -> repository.getRoomUncached(params)
        }
    }
