package app.core

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/*
 * The rest of the first commit's session observer (SessionConnectLambda, SessionEventChannel,
 * StreamSubscriptionLambda): its streams reach the session loop's channel as SessionStreamEvents.
 * SessionManager2 runs SessionObserverTask, which does this work; this one is not started.
 */

object SessionListenerFactory {
    fun create(channel: SendChannel<SessionEvent>, scope: CoroutineScope, isSpeaker: Boolean): Session.SessionListener =
        SessionEventChannel(scope, isSpeaker, channel)
}

/** A stream came into [session]. */
suspend fun handleStream(session: Session, stream: Stream, isSource: Boolean, channel: SendChannel<Any>) =
    channel.send(SessionStreamEvent(session, stream, isSource, true))

/** A stream left [session] (SessionEventChannel.onStreamDropped). */
class StreamDroppedLambda(
    unused: Continuation<*>?,
    private val stream: Stream,
    private val session: Session,
    private val isSource: Boolean,
    private val channel: SendChannel<SessionEvent>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = channel.send(SessionStreamEvent(session, stream, isSource, false))
}
