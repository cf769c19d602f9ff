/*
 * Sends the idle state to the LanvaRel audience service's event channel when run.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel

class LanvaRelDisconnectCoroutine(
    val service: ServiceAudienceLanvaRel
) {
    suspend fun run() {
        service.eventChannel().emit(IdleState2.INSTANCE)
    }
}
