/*
 * Builds the speaker service for the application through ServiceSpeakerFactory and returns it as
 * the coroutine's result.
 */
package app.core

import android.app.Application
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker
import kotlinx.coroutines.CoroutineScope

internal class SpeakerServiceLoader(private val application: Application) {

    suspend operator fun invoke(scope: CoroutineScope): ServiceSpeaker {
        return ServiceSpeakerFactory.create(application)
    }
}
