/*
 * Suspends while collecting the manager's connection flow, handing each emitted value to a
 * collector built around the audience service.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceOpenTok

class AudienceConnectCoroutine(
    private val connectionSource: AudienceConnectionManager,
    private val service: ServiceAudienceOpenTok
) {
    suspend operator fun invoke() {
        connectionSource.connectionFlow.collect(AudienceConnectionCollector(service))
    }
}
