package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

/** Passes the service's connection status on to the screen as mic events. */
suspend fun VmInterpreterEventTask(vm: VmInterpreter) {
    vm.service.statusFlow.collect { vm.emitMicEvent(it) }
}
