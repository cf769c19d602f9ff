package app.core

import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.serviceConnectIoJob(
    tcp: InterprefySessionManager,
    service: ServiceInterpreter
) {
    // Suspends until connectionFlow completes, passing each emission to ServiceConnectCollector.
    tcp.connectionFlow.collect(ServiceConnectCollector(service))
}
