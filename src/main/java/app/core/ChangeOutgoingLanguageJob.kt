package app.core

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Both sessions are looked up before any event is posted or token fetched. If either language has
 * no session, an IllegalStateException ends the job.
 */
internal suspend fun CoroutineScope.changeOutgoingLanguageJob(vm: VmInterpreter, outgoing: Language) {
    val currentSession =
        vm.findSession(vm.outLanguage.code)
            ?: throw IllegalStateException("Can't find IN-session with language code: ${vm.outLanguage.code}")
    val newSession =
        vm.findSession(outgoing.code)
            ?: throw IllegalStateException("Can't find OUT-session with language code: ${outgoing.code}")
    // LanguageChanging is posted only when the incoming controller has the current session active
    // or the outgoing controller has the new one active.
    if (vm.inController.isActive(currentSession) || vm.outController.isActive(newSession)) {
        vm.sessionHub.post(StreamEvent.LanguageChanging)
    }
    val currentSessionId: String = currentSession.streamSessionId
    val newSessionId: String = newSession.streamSessionId
    // both session tokens are fetched concurrently
    val deferredIncomingToken: Deferred<String> =
        async(ioDispatcher) { incomingTokenUpdateJob(vm, session = currentSession) }
    val deferredOutgoingToken: Deferred<String> =
        async(ioDispatcher) { outgoingTokenUpdateJob(vm, session = newSession) }
    // Both fetches already run in parallel before the first await. A failure in either ends the
    // job before refreshInterpreterSessions.
    val incomingToken = deferredIncomingToken.await()
    val outgoingToken = deferredOutgoingToken.await()
    vm.serviceInterpreter.refreshInterpreterSessions(
        incoming = SessionRef(currentSessionId, incomingToken),
        outgoing = SessionRef(newSessionId, outgoingToken)
    )
}
