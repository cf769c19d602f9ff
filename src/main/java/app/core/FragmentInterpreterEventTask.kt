package app.core

import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter

/**
 * Hands a received event on to the interpreter screen.
 */
class FragmentInterpreterEventTask(
    private val interpreter: FragmentInterpreter,
    private val event: OutgoingMessage,
) {
    /**
     * Runs on the caller's thread; no dispatcher switch happens here.
     */
    fun run() {
        interpreter.onEventReceived(event)
    }
}
