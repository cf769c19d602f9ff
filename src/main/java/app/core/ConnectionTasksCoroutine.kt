/*
 * Reads connection tasks from a channel one at a time and turns each into a session event sent on
 * the outgoing channel. Connect tasks set up the main and incoming sessions and report either the
 * incoming session id or the error. Disconnect tasks replace the incoming session, and Register
 * tasks tear everything down. Session state lives in Ref holders local to one run, so it persists
 * across tasks but starts empty for each run.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.OpenTokVideoRendererFactoryWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.async

/**
 * Consumes connection tasks one by one and reports the outcome of each through [connectionSender].
 */
internal class ConnectionTasksCoroutine(
    unused: Any?,
    private val connectionSender: SendChannel<SessionEvent>,
    private val scope: CoroutineScope,
    private val tasks: ReceiveChannel<ConnectionTask>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; all launched work uses the constructor's scope.
     */
    override suspend fun invoke(p1: CoroutineScope) = run()

    /**
     * The loop ends only when the tasks channel is closed. Each branch finishes, including any
     * await, before the next task is read.
     */
    suspend fun run() {
        // State shared with the connect/disconnect helpers, which update it in place
        val mainSession = Ref.ObjectRef<InterprefyOpenTokSession?>()
        val incomingSession = Ref.ObjectRef<InterprefyOpenTokSession?>()
        val mainConnection = Ref.ObjectRef<Any?>()
        val incomingSessionJob = Ref.ObjectRef<Job?>()
        // One manager is created per run and shared by every task in it.
        val sessionManager2 = SessionManager2(connectionSender, scope)

        for (task in tasks) {
            "handleConnection: " + task
            when (task) {
                is ConnectTask -> {
                    OpenTokVideoRendererFactoryWrapper.INSTANCE.useTextureViews()
                    // A failure is recorded and reported as an event instead of propagating, so
                    // the loop keeps serving later tasks.
                    runCatching {
                        connectSessions(
                            mainSession,
                            mainConnection,
                            incomingSession,
                            incomingSessionJob,
                            sessionManager2,
                            task.session,
                            task.incomingSession,
                        )
                    }.onSuccess {
                        // The event carries the incoming session's id, not the main one.
                        sendEvent(connectionSender, SessionConnectedEvent(task.incomingSession.sessionId))
                    }.onFailure { error ->
                        "Connection error: " + error
                        recordError(error)
                        sendEvent(connectionSender, ConnectionErrorEvent(error))
                    }
                }

                is DisconnectTask -> {
                    OpenTokVideoRendererFactoryWrapper.INSTANCE.useTextureViews()
                    // If the requested session is already the incoming one, nothing is torn down
                    // and only a CancelSessionEvent is sent.
                    if (incomingSession.element?.sessionId != task.session.sessionId) {
                        // The old incoming job is cancelled before its session is cancelled and
                        // disconnected.
                        incomingSessionJob.element?.cancel()
                        sessionManager2.cancelSession(incomingSession.element?.sessionId)
                        incomingSession.element?.let { disconnectSession(it) }

                        // For example, with main id A, a task for B starts a new incoming
                        // connection to B, while a task for A takes the else branch.
                        if (mainSession.element != null && mainSession.element!!.sessionId != task.session.sessionId) {
                            incomingSession.element = task.session
                            // Passing a fresh Job() means a failure here does not cancel the
                            // scope. await rethrows that failure into the catch below.
                            val incomingJob = scope.async(Job()) {
                                sessionManager2.connectIncomingSession(task.session)
                            }
                            incomingSessionJob.element = incomingJob
                            try {
                                incomingJob.await()
                                sendEvent(connectionSender, CancelSessionEvent(task.session.sessionId))
                            } catch (e: Exception) {
                                "Change incoming session error: " + e
                                // On failure, incomingSession still refers to the new session.
                                sendEvent(connectionSender, SessionChangeErrorEvent(e))
                            }
                        } else {
                            // The incoming session is the main one, no separate connection is needed
                            incomingSession.element = null
                            sendEvent(connectionSender, CancelSessionEvent(task.session.sessionId))
                        }
                    } else {
                        sendEvent(connectionSender, CancelSessionEvent(task.session.sessionId))
                    }
                }

                is RegisterTask -> {
                    // The runCatching result is discarded, so DisconnectedEvent is sent even if
                    // teardown throws.
                    runCatching {
                        disconnectSessions(
                            mainConnection,
                            incomingSessionJob,
                            sessionManager2,
                            mainSession,
                            incomingSession,
                        )
                    }
                    sendEvent(connectionSender, DisconnectedEvent)
                }

                else -> "unhandled task: " + task
            }
        }
    }
}
