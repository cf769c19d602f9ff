package app.core

import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter

internal suspend fun serviceConnectCollectJob(
    tcp: RoomSessionManager,
    service: ServiceInterpreter
) {
    // Each levelFlow value is fed into the service's mutableInputLevel.
    collectFlowWith(tcp.levelFlow, service.mutableInputLevel)
}
