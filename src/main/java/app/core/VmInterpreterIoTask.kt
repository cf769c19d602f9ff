/*
 * Feeds each input level from the service's flow to an InputLevelCollector wrapping the incoming
 * level.
 */
package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

class VmInterpreterIoTask(
    private val interpreter: VmInterpreter,
) {

    suspend operator fun invoke() {
        interpreter.service.inputLevelFlow.collect(InputLevelCollector(interpreter.incomingLevel))
    }
}
