package app.core

import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter

internal suspend fun serviceConnectCollectJob(
    tcp: InterprefySessionManager,
    service: ServiceInterpreter
) {
    // Each statusFlow value is fed into the service's mutableInputLevel.
    tcp.statusFlow.collectFlowWith(mutableFlow2 = service.mutableInputLevel)
}
