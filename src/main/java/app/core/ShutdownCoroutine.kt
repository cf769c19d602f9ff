package app.core

import kotlin.Unit
import com.opentok.android.InterprefyOpenTokSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Cancels any stored jobs, then shuts down the interpreter and speaker sessions at the same time.
 * Once both have finished, it cancels everything held by the session manager.
 */
suspend fun CoroutineScope.shutdownCoroutine(
    firstJob: ObjectRef<Deferred<Unit>>,
    secondJob: ObjectRef<Deferred<Unit>>,
    sessionManager: SessionManager2,
    firstSession: ObjectRef<InterprefyOpenTokSession>,
    secondSession: ObjectRef<InterprefyOpenTokSession>
) : Unit {
    firstJob.value?.cancel()
    secondJob.value?.cancel()
    val first = async {
        InterpreterSessionShutdownCoroutine(firstSession)()
    }
    val second: Deferred<Any?> = async {
        SpeakerSessionShutdownCoroutine(secondSession)()
    }
    // If either await throws, cancelAll below is not reached.
    first.await()
    second.await()
    sessionManager.cancelAll()
}
