package app.core

import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience
import kotlinx.coroutines.flow.FlowCollector

/** Hands each event of the audience's service to its view model (on the view model's scope). */
class AudienceEventCollector(private val audience: VmAudience) : FlowCollector<AudienceEvent> {
    override suspend fun emit(value: AudienceEvent) {
        VmAudience.`access$onServiceEvent`(audience, value)
    }
}

/** The audience's heard level goes to the screen's value as the interpreter's microphone level does. */
typealias LevelCollector = InputLevelCollector

/** The video audience's heard level goes to the screen's value (AudienceAvVolumeCollector). */
typealias VolumeCollector = InputLevelCollector
