/*
 * Collects the audience service's level flow on the IO dispatcher into a LevelCollector built on
 * audience.level. run suspends until the flow completes or is cancelled.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudienceInitStepTwo(private val audience: VmAudience) {
    suspend fun run(): Unit = withContext(Dispatchers.IO) {
        audience.service.levelFlow()
            .collect(LevelCollector(audience.level))
    }
}
