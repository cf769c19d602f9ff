package app.core

import com.opentok.android.InterprefyOpenTokSession
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import timber.log.Timber

/*
 * The connect and disconnect steps of AudienceSessionHandler, over SessionManager2 and the
 * suspending SDK helpers of SubscriberIdHelper.
 */

internal suspend fun SessionManager2.connectIncomingSession(session: InterprefyOpenTokSession) {
    registerSession(session)
}

internal suspend fun disconnectSession(session: InterprefyOpenTokSession) {
    suspendCoroutineUninterceptedOrReturn<Unit> { SubscriberIdHelper.disconnectSession(session, it) }
}

/** Connects the main session and then the incoming one; each gets its observer in [sessions]. */
internal suspend fun connectSessions(
    mainSessionRef: Ref.ObjectRef<InterprefyOpenTokSession?>,
    tasksRef: Ref.ObjectRef<Any?>,
    sessionRef: Ref.ObjectRef<InterprefyOpenTokSession?>,
    audienceRef: Ref.ObjectRef<Job?>,
    sessions: SessionManager2,
    mainSession: InterprefyOpenTokSession,
    incomingSession: InterprefyOpenTokSession,
) {
    mainSessionRef.element = mainSession
    sessions.connectIncomingSession(mainSession)
    tasksRef.element = mainSession.sessionId
    // The incoming session is the main one when both ids agree; it is then not connected twice.
    if (incomingSession.sessionId != mainSession.sessionId) {
        sessionRef.element = incomingSession
        sessions.connectIncomingSession(incomingSession)
    }
    audienceRef.element = null
}

/** Disconnects the incoming and the main session and ends their observers. */
internal suspend fun disconnectSessions(
    tasksRef: Ref.ObjectRef<Any?>,
    audienceRef: Ref.ObjectRef<Job?>,
    sessions: SessionManager2,
    mainSessionRef: Ref.ObjectRef<InterprefyOpenTokSession?>,
    sessionRef: Ref.ObjectRef<InterprefyOpenTokSession?>,
) {
    audienceRef.element?.cancel()
    sessions.cancelAll()
    sessionRef.element?.let { disconnectSession(it) }
    mainSessionRef.element?.let { disconnectSession(it) }
    tasksRef.element = null
}

internal suspend fun sendEvent(channel: SendChannel<SessionEvent>, event: SessionEvent) = channel.send(event)

internal fun recordError(error: Throwable) = Timber.w(error, "session connection failed")
