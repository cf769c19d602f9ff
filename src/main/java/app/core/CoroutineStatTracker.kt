package app.core

import com.lorvotix.interprefy.statistics.TokenRestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Runs the session-usage statistics: StatTrackerWorker reads [sender]; TrackingLoopLambda gets a
 * usage token per started session (POST sessionusage), PingHandlerTask pings each token every
 * 30 s, and untrackingTask closes the tokens of stopped sessions. All of it runs in [scope].
 */
class CoroutineStatTracker(private val restApi: TokenRestApi, private val scope: CoroutineScope) {

    var sender = Channel<StatsEvent>(Channel.UNLIMITED)
        private set

    private var job: Job? = null

    val isActive: Boolean
        get() = job?.isActive == true

    fun start() {
        if (isActive) return
        val events = Channel<StatsEvent>(Channel.UNLIMITED)
        val tokens = Channel<IdTokenPair>()
        val tracking = Channel<TrackingEntry>()
        val closing = Channel<String>()
        val pings = Channel<TokenTrackingEvent>()
        sender = events
        job = scope.launch {
            val tracker = this
            launch { StatTrackerWorker(events, tokens, tracking, closing, pings).trackStatsStream() }
            launch { TrackingLoopLambda(tracking, restApi, tokens)(this) }
            launch { PingHandlerTask(pings, restApi).handle(this) }
            launch {
                // Ends once StopAllTrackingEvent has handed over and closed every token.
                runCatching { untrackingTask(this, closing, restApi, pings) }
                tracker.cancel()
            }
        }
    }

    suspend fun track(sessionId: Int, loginToken: String, uid: String) =
        sender.send(TrackingEntry(sessionId, loginToken, uid))

    suspend fun untrack(sessionId: Int) = UnTrackCoroutine(this, sessionId)()

    /** Closes every open usage and then ends; start() begins anew. */
    suspend fun close() {
        sender.send(StopAllTrackingEvent)
    }
}
