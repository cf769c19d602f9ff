// SuspendLambda and throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.core

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel

// Suspend body that emits a player event into the service's event flow.
class AudiencePlayerEventLambda(
    co: kotlin.coroutines.Continuation<Any?>?,
    val cosmos: ServiceAudienceLanvaRel,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, co), kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<in kotlin.Unit>, Any?> {

    /**
     * Builds a new instance that shares the same service and is bound to the given completion. The
     * value argument is ignored because the body reads no parameter.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        return AudiencePlayerEventLambda(completion as kotlin.coroutines.Continuation<Any?>, cosmos)
    }

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: kotlin.coroutines.Continuation<in kotlin.Unit>): Any? {
        // Each call makes a fresh instance, so every run starts at label 0. Its first step runs
        // straight away with a successful Unit result.
        return (create(p1, p2) as AudiencePlayerEventLambda).invokeSuspend(kotlin.Result.success(kotlin.Unit))
    }

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        // The label tracks progress. 0 runs the body up to the emit, 1 resumes after an emit that
        // suspended, and any other value is rejected.
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                val events = cosmos.getEventFlow()
                val kind = PlayerEventKind.create()
                // The label is set before the emit. If the emit suspends and later resumes this
                // continuation, invokeSuspend then takes branch 1 and does not emit a second time.
                this.label = 1
                val res = (events::emit as (AudienceEvent, kotlin.coroutines.Continuation<Unit>) -> Any?)(kind, this)
                // When the emit suspends, the marker is passed up to the caller. Otherwise control
                // falls through and returns Unit.
                if (res == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                // On resumption, an emit that failed rethrows its exception here.
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }

    var label: Int = 0
}
