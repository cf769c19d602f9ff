// SuspendLambda and throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

// Suspend body that copies the state of a connection state event into the manager.
class InterpreterEventLambda(
    val host: BaseConnectionManager,
    co: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, co), kotlin.jvm.functions.Function2<AudioLevel, kotlin.coroutines.Continuation<in kotlin.Unit>, Any?> {

    /**
     * The value is stored in data because invokeSuspend reads the event from that field, not from
     * a parameter.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        val c = InterpreterEventLambda(host, completion as kotlin.coroutines.Continuation<Any?>)
        c.data = value
        return c
    }

    override fun invoke(p1: AudioLevel, p2: kotlin.coroutines.Continuation<in kotlin.Unit>): Any? {
        // Each call makes a fresh instance holding its own event. Its first step runs straight
        // away with a successful Unit result.
        return (create(p1, p2) as InterpreterEventLambda).invokeSuspend(kotlin.Result.success(kotlin.Unit))
    }

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        // The body has no suspension point, so only label 0 can occur. Any resume with a different
        // label throws.
        if (this.label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        result.throwOnFailure()
        val ev = data as AudioLevel
        // Only ConnectionStateEvent values change the manager's state. Any other AudioLevel passes
        // through and simply returns Unit.
        if (ev is ConnectionStateEvent) {
            host.stateFlow.value = ev.getState()
        }
        return kotlin.Unit
    }

    var label: Int = 0
    /**
     * Holds the argument given to create until invokeSuspend casts it to AudioLevel.
     */
    var data: Any? = null
}
