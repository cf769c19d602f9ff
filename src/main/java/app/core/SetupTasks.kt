package app.core

import com.opentok.android.InterprefyOpenTokSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

// The pieces that the first commit's speaker and interpreter set-ups (SessionCoroutinesKt,
// InterpreterSetupKt) share. Nothing in the app starts those set-ups: MainLoopLauncher and
// LaunchSetup do that work.

/** A task that a set-up's task loop takes (launchConnectionData, launchTasks); a connection task is one. */
interface TaskEvent

/** The stream, video and audio-level loops of a set-up, each launched in the set-up's scope. */
object ConnectionTasks {
    fun launchSourceB(scope: CoroutineScope, streams: ReceiveChannel<StreamTask>, results: SendChannel<StreamTask>): Job =
        scope.launch { streamSubscriptionTask(streams, scope, results) }

    fun launchSourceC(scope: CoroutineScope, events: ReceiveChannel<VideoTaskEvent>, results: SendChannel<PublisherCommand>): Job =
        scope.launch { videoTasksCollector(events, scope, results) }

    fun launchSourceD(scope: CoroutineScope, events: ReceiveChannel<AudioListenerEvent>, levels: SendChannel<AudioListenerEvent>): Job =
        scope.launch { handleAudioLevelTasks(this, events, levels) }
}

/** Connects both sessions at once; each connect is kept in its ref, where ShutdownCoroutine cancels it. */
class ConnectCoroutine(
    private val first: InterprefyOpenTokSession,
    private val firstSession: ObjectRef<InterprefyOpenTokSession>,
    private val firstJob: ObjectRef<Deferred<Unit>>,
    private val second: InterprefyOpenTokSession,
    private val secondSession: ObjectRef<InterprefyOpenTokSession>,
    private val secondJob: ObjectRef<Deferred<Unit>>,
    private val sessionManager: SessionManager2,
    unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        firstSession.value = first
        secondSession.value = second
        firstJob.value = scope.async { sessionManager.connectIncomingSession(first) }
        secondJob.value = scope.async { sessionManager.connectIncomingSession(second) }
        firstJob.value.await()
        secondJob.value.await()
    }
}

/** shutdownCoroutine as the set-ups launch it. */
class ShutdownCoroutine(
    private val firstJob: ObjectRef<Deferred<Unit>>,
    private val secondJob: ObjectRef<Deferred<Unit>>,
    private val sessionManager: SessionManager2,
    private val firstSession: ObjectRef<InterprefyOpenTokSession>,
    private val secondSession: ObjectRef<InterprefyOpenTokSession>,
    unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scope.shutdownCoroutine(firstJob, secondJob, sessionManager, firstSession, secondSession)
}
