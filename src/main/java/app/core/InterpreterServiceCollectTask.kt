/*
 * Passes each service event to handleServiceEvent in order, returning only when the event flow
 * completes.
 */
package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import kotlinx.coroutines.flow.collect

suspend fun VmInterpreter.interpreterServiceCollectTask() {
    service.eventFlow.collect { event ->
        handleServiceEvent(event)
    }
}
