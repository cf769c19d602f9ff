/*
 * Initialises an audience view model by loading its service off the main thread, attaching it to
 * the room and reconnecting, then starts two further initialisation steps concurrently in the
 * given scope.
 */
package app.core

import android.app.Application
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VmAudienceInitTask(
    private val audience: VmAudience,
    private val audienceSource: AudienceSource,
    private val application: Application,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

override suspend fun invoke(scope: CoroutineScope) {
    // Only the loading runs on the IO dispatcher; the assignments below resume in the caller's
    // context.
    val audienceService = withContext(Dispatchers.IO) {
        AudienceServiceLoader(audienceSource, application)()
    }
    audience.service = audienceService
    audience.service.attachRoom(audience.room)
    // The bound service is the room's connection (BaseRoomViewModel.getConnection).
    audience.presenter = audience.service
    // Bound, it connects the chosen language's session (fetchSessionState).
    audience.reconnect()
    // These two launches have no ordering between them; both start only after reconnect returns.
    scope.launch { audience.initAudience() }
    scope.launch(Dispatchers.IO) { AudienceInitStepTwo(audience).run() }
}
}
