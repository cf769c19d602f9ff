package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

/** Posts the level of the interpreter's microphone. */
suspend fun VmInterpreterSessionTask(vm: VmInterpreter) {
    vm.service.outputLevelFlow.collect { vm.outgoingLevel.postValue(it) }
}
