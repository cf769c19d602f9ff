package app.core

import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel

/**
 * Emits the incoming session change event of the nano cosmos service.
 */
class LanvaRelSessionContinuation(
    private val lanvaRelService: ServiceAudienceLanvaRel,
) {
    suspend operator fun invoke() {
        // Emits a fixed IncomingSessionChanged event that does not depend on current session
        // state.
        lanvaRelService
            .events()
            .emit(IncomingSessionChanged)
    }
}
