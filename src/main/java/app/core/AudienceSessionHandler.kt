/*
 * Processes connection tasks from a channel one at a time, in arrival order, and reports each
 * outcome to sessionFlow as a SessionEvent. State that must outlive a single task (the main
 * session, the current incoming session, a task holder, the pending connect job) sits in Ref
 * holders so that connectSessions and disconnectSessions can read and replace it. One
 * SessionManager2 instance is shared by every task. Because each task is awaited inside the loop,
 * a new task is read only after the previous one has finished and reported.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.OpenTokVideoRendererFactoryWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Handles the connection tasks received from [taskList] one after another.
 */
internal class AudienceSessionHandler(
        private val sessionFlow: SendChannel<SessionEvent>,
        private val coroutineScope: CoroutineScope,
        private val taskList: ReceiveChannel<ConnectionTask>
) {

    /**
     * Suspends until taskList is closed and drained.
     */
    suspend operator fun invoke() {
        // The ObjectRef holders are mutable boxes, so the helpers they are passed to can write new
        // sessions and jobs back into them.
        val mainSessionRef = Ref.ObjectRef<InterprefyOpenTokSession?>()
        val sessionRef = Ref.ObjectRef<InterprefyOpenTokSession?>()
        val tasksRef = Ref.ObjectRef<Any?>()
        val audienceRef = Ref.ObjectRef<Job?>()
        val sessionsRef = SessionManager2(sessionFlow, coroutineScope)

        for (task in taskList) {
            when (task) {
                is ConnectTask -> {
                    OpenTokVideoRendererFactoryWrapper.INSTANCE.useTextureViews()
                    // runCatching keeps one failed connect from ending the loop. Failures are
                    // recorded and reported as ConnectionErrorEvent instead.
                    runCatching {
                        connectSessions(
                                mainSessionRef,
                                tasksRef,
                                sessionRef,
                                audienceRef,
                                sessionsRef,
                                task.session,
                                task.incomingSession
                        )
                    }.onSuccess {
                        // The event carries the incoming session's id, not the main session's.
                        sendEvent(sessionFlow, SessionConnectedEvent(task.incomingSession.sessionId))
                    }.onFailure {
                        "Connection error: $it"
                        recordError(it)
                        sendEvent(sessionFlow, ConnectionErrorEvent(it))
                    }
                }
                is DelayedConnectTask -> {
                    // The teardown is bracketed by two one-second pauses, so a reconnect starts at
                    // least two seconds after the task arrives.
                    delay(1000L)
                    runCatching {
                        // Teardown failures are discarded, so the reconnect below still runs.
                        disconnectSessions(tasksRef, audienceRef, sessionsRef, mainSessionRef, sessionRef)
                    }
                    delay(1000L)
                    // Every holder is reset here, so connectSessions starts from empty state
                    // whatever disconnectSessions left behind.
                    mainSessionRef.element = null
                    tasksRef.element = null
                    sessionRef.element = null
                    audienceRef.element = null
                    OpenTokVideoRendererFactoryWrapper.INSTANCE.useTextureViews()
                    runCatching {
                        connectSessions(
                                mainSessionRef,
                                tasksRef,
                                sessionRef,
                                audienceRef,
                                sessionsRef,
                                task.session,
                                task.incomingSession
                        )
                    }.onSuccess {
                        sendEvent(sessionFlow, SessionReconnectedEvent(task.incomingSession.sessionId))
                    }.onFailure {
                        "Connection error: $it"
                        recordError(it)
                        sendEvent(sessionFlow, ConnectionErrorEvent(it))
                    }
                }

                is DisconnectTask -> {
                    OpenTokVideoRendererFactoryWrapper.INSTANCE.useTextureViews()
                    val currentSession = sessionRef.element
                    if (currentSession != null && currentSession.sessionId == task.session.sessionId) {
                        // Already on the requested session
                        sendEvent(sessionFlow, CancelSessionEvent(task.session.sessionId))
                    } else {
                        // Teardown order: cancel any pending switch job, cancel the session in the
                        // manager, disconnect it, then drop the reference.
                        audienceRef.element?.cancel()
                        sessionsRef.cancelSession(sessionRef.element?.sessionId)
                        sessionRef.element?.let { disconnectSession(it) }
                        sessionRef.element = null
                        val mainSession = mainSessionRef.element
                        // The client switches only when a main session exists and differs from the
                        // request. For example, with main "A", a task for "B" connects B, while a
                        // task for "A" leaves no incoming session.
                        if (mainSession != null && mainSessionRef.element!!.sessionId != task.session.sessionId) {
                            sessionRef.element = task.session
                            // A fresh Job() parent keeps a failed connect from cancelling
                            // coroutineScope. Storing the job lets the next DisconnectTask cancel
                            // it.
                            val connectJob = coroutineScope.async(Job()) {
                                sessionsRef.connectIncomingSession(task.session)
                            }
                            audienceRef.element = connectJob
                            try {
                                // await rethrows the connect failure, which is reported as
                                // SessionChangeErrorEvent. sessionRef still holds task.session in
                                // that case.
                                connectJob.await()
                                sendEvent(sessionFlow, CancelSessionEvent(task.session.sessionId))
                            } catch (e: Exception) {
                                "Change incoming session error: $e"
                                sendEvent(sessionFlow, SessionChangeErrorEvent(e))
                            }
                        } else {
                            sessionRef.element = null
                            sendEvent(sessionFlow, CancelSessionEvent(task.session.sessionId))
                        }
                    }
                }
                is RegisterTask -> {
                    runCatching {
                        // Teardown errors are ignored, so DisconnectedEvent is sent after every
                        // RegisterTask.
                        disconnectSessions(tasksRef, audienceRef, sessionsRef, mainSessionRef, sessionRef)
                    }
                    sendEvent(sessionFlow, DisconnectedEvent)
                }
                else -> "unhandled task: $task"
            }
        }
    }
}
