package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter

/**
 * Suspends until inController returns the token for this session request.
 */
suspend fun incomingTokenFetch(interpreter: VmInterpreter, sessionRequest: StreamSession): String {
    return interpreter.inController.getSessionToken(sessionRequest)
}
