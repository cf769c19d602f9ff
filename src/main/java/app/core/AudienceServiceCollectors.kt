package app.core

import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceOpenTok
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Passes what the audience's connection manager reports on to the service's screen; once it
 * connects, the service runs in the foreground.
 */
class AudienceConnectionCollector(private val service: BaseAudienceService) : FlowCollector<AudioEvent> {
    override suspend fun emit(value: AudioEvent) {
        if ((value is ConnectingState || value is ConnectingToSession) && !service.isStarted()) {
            withContext(Dispatchers.Main) { service.start() }
        }
        service.onEvent(value)
    }
}

/** The level of the heard audio becomes the service's volume state, until the manager ends. */
suspend fun AudienceConnectionManager.AudienceStatusCoroutine(service: ServiceAudienceOpenTok) {
    levelFlow.collect { service.volumeState.value = it }
}

/** What the video audience's connection manager reports goes on to the service's screen. */
suspend fun SessionConnectionManager.AudienceSessionCoroutine(service: ServiceAudienceVideo) {
    connectionFlow.collect(AudienceConnectionCollector(service))
}

/** Every value of [flow] becomes the value of [into]. */
suspend fun <T> collectFlowWith(flow: kotlinx.coroutines.flow.Flow<T>, into: kotlinx.coroutines.flow.MutableStateFlow<T>) =
    flow.collect { into.value = it }
