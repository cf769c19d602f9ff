package app.core

import android.app.Application
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun vmAudienceInitTask(scope: CoroutineScope, audience: VmAudience, audienceSource: AudienceSource, application: Application) {
    // Loading runs on the IO dispatcher, keeping blocking work off the caller's thread.
    val audienceService = withContext(Dispatchers.IO) {
        AudienceServiceLoader(audienceSource, application)
    }
    // Assign first, since the next two calls read audience.service.
    audience.service = audienceService
    audience.service.attachRoom(audience.room)
    audience.handleEvent(audience.service)
    // Both steps run concurrently and are not awaited.
    scope.launch { AudienceInitStep(audience) }
    scope.launch(Dispatchers.IO) { AudienceInitStepTwo(audience) }
}
