package app.core

import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.serviceConnectIoJob(
    tcp: RoomSessionManager,
    service: ServiceInterpreter
) {
    // Suspends until eventFlow completes, passing each emission to ServiceConnectCollector.
    tcp.eventFlow.collect(ServiceConnectCollector(service))
}

/** Hands the interpreter's session events to its service. */
internal class ServiceConnectCollector(private val service: ServiceInterpreter) : kotlinx.coroutines.flow.FlowCollector<AudioEvent> {
    override suspend fun emit(value: AudioEvent) = service.onSessionEvent(value)
}
