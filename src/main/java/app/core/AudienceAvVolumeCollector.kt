/*
 * Streams the audience video service's volume state into the view model's volume observable, so
 * the observable follows every volume change.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV
import kotlinx.coroutines.CoroutineScope

internal class AudienceAvVolumeCollector(private val audienceAv: VmAudienceAV) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Fails fast when the view model's service is not set, before any collection starts.
        val video = VmAudienceAV.`access$getService`(audienceAv)
            ?: throw UninitializedPropertyAccessException("lateinit property service has not been initialized")

        video.volumeState.collect(VolumeCollector(audienceAv.volumeObservable()))
    }
}
