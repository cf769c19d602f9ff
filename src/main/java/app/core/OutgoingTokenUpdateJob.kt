package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

/** The token of the session the interpreter is to speak into. */
internal suspend fun outgoingTokenUpdateJob(
    vm: VmInterpreter,
    session: StreamSession
): String = vm.outController.getSessionToken(session)
