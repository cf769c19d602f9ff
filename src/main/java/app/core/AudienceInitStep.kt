/*
 * Suspends while the audience service's event flow is collected into an AudienceEventCollector for
 * this view model.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience

suspend fun VmAudience.initAudience() {
    // A null service raises the lateinit error.
    val service = VmAudience.`access$getService`(this)
        ?: throw UninitializedPropertyAccessException("lateinit property service has not been initialized")

    val flow = service.events()
    flow.collect(AudienceEventCollector(this))
}
