/*
 * Behaves as a suspend-style handler taking an explicit continuation. It forwards each event to
 * onMicEvent and returns Unit straight away, so the caller never suspends.
 */
package app.core

import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter
import kotlin.coroutines.Continuation

/**
 * Hands a received event on to the interpreter screen.
 */
class FragmentInterpreterEventTask(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val interpreter: FragmentInterpreter,
) : (OutgoingMessage, Continuation<Unit>) -> Any? {
    override fun invoke(event: OutgoingMessage, continuation: Continuation<Unit>): Any? {
        interpreter.onMicEvent(event)
        return Unit
    }
}
