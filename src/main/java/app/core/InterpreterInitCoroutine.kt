package app.core

import kotlin.Unit
import android.app.Application
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Binds the interpreter service, stores it on the VmInterpreter, gives it the room model and
 * passes it to handleEvent. It then launches four child coroutines, two of them on Dispatchers.IO.
 * The function returns once they are launched, and the children keep running in the receiver
 * scope.
 */
suspend fun CoroutineScope.interpreterInitCoroutine(interpreter: VmInterpreter, application: Application) : Unit {
    val service: ServiceInterpreter = bindServiceInterpreter(application)
    VmInterpreter.setServiceInterpreter(interpreter, service)
    // This read depends on the setter just above having stored the bound service.
    val boundService = VmInterpreter.getServiceInterpreter(interpreter)
    boundService.setRoom(VmInterpreter.getModelRoom(interpreter))
    val vm = interpreter
    val serviceInterpreter = VmInterpreter.getServiceInterpreter(vm)
    VmInterpreter.handleEvent(vm, serviceInterpreter)
    launch { VmInterpreterEventTask(vm) }
    launch { vm.interpreterServiceCollectTask() }
    launch(Dispatchers.IO) { VmInterpreterIoTask(interpreter)() }
    launch(Dispatchers.IO) { VmInterpreterSessionTask(interpreter) }
}
