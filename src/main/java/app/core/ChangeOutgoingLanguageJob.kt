/*
 * Switches an interpreter's outgoing language. It looks up the current incoming session and the
 * session for the new language, and signals the change if connected. It then fetches a token for
 * each session at the same time on the IO dispatcher and refreshes the service with both session
 * id and token pairs.
 */
package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.changeOutgoingLanguageJob(vm: VmInterpreter, outgoing: Language) {
    // Either missing session throws IllegalStateException before any event is sent or token is
    // requested.
    val currentSession =
        vm.findSession(vm.inLanguage.code)
            ?: throw IllegalStateException("Can't find IN-session with language code: ${vm.inLanguage.code}")
    val newSession =
        vm.findSession(outgoing.code)
            ?: throw IllegalStateException("Can't find OUT-session with language code: ${outgoing.code}")
    // LanguageChanging is sent only while connected, but the refresh below runs either way.
    if (vm.isConnected()) {
        vm.handleServiceEvent(LanguageChanging)
    }
    val currentSessionId: String = currentSession.streamSessionId
    val newSessionId: String = newSession.streamSessionId
    // both session tokens are fetched concurrently
    val deferredIncomingToken: Deferred<String> =
        async(Dispatchers.IO) { incomingTokenUpdateJob(vm, session = currentSession) }
    val deferredOutgoingToken: Deferred<String> =
        async(Dispatchers.IO) { outgoingTokenUpdateJob(vm, session = newSession) }
    // Awaiting the incoming token first still lets both fetches run in parallel; if either throws,
    // await rethrows it and the refresh is never reached.
    val incomingToken = deferredIncomingToken.await()
    val outgoingToken = deferredOutgoingToken.await()
    vm.service.refreshInterpreterSessions(
        SessionInfo(currentSessionId, incomingToken),
        SessionInfo(newSessionId, outgoingToken)
    )
}
