/*
 * On each call, loads the audience service from its source, passing in the application.
 */
package app.core

import android.app.Application

class AudienceServiceLoader(
    private val audienceSource: AudienceSource,
    private val application: Application
) {
    suspend operator fun invoke(): AudienceService {
        return audienceSource.loadService(application)
    }
}
