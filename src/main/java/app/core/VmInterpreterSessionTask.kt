package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

/** Posts the level of what the interpreter hears. */
suspend fun VmInterpreterSessionTask(vm: VmInterpreter) {
    vm.service.outputLevelFlow.collect { vm.incomingLevel.postValue(it) }
}
