/*
 * Asks the interpreter's incoming controller for the token of the given stream session and returns
 * it.
 */
package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

internal suspend fun incomingTokenUpdateJob(
    vm: VmInterpreter,
    session: StreamSession
): String = vm.inController.getSessionToken(session)
