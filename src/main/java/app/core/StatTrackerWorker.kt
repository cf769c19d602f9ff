/*
 * Coordinates per-stream statistics tracking over channels. One loop selects between stats events
 * and token pings. It keeps a map of tokens per id and a set of tracked ids, and only the select
 * clauses touch them. It launches child coroutines that send tracking entries, store released
 * tokens or collect ping status.
 */
package app.core

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

class StatTrackerWorker(
    private val statsFlow: ReceiveChannel<StatsEvent>,
    private val pingFlow: Channel<IdTokenPair>,
    private val trackingChannel: Channel<TrackingEntry>,
    private val tokenChannel: Channel<String>,
    private val statusChannel: Channel<TokenTrackingEvent>,
) {
    /**
     * Handles statInfo stream assuming each info has int id to identify unique video stream.
     * A tracking entry with a new id starts tracking; a stop event for a tracked id stops it
     * and releases the token received for it. Any other event waits for all pending pings.
     */
    suspend fun trackStatsStream(): Unit = coroutineScope {
        // Holds the token for each stream id; it is filled from pingFlow and cleared when tracking
        // of that id stops.
        val tokens = mutableMapOf<Int, String>()
        val activeTracking = mutableSetOf<Int>()
        while (true) {
            select<Unit> {
                statsFlow.onReceive {
                    when (it) {
                        is TrackingEntry -> {
                            // add returns false for an id that is already tracked, so a duplicate
                            // entry launches no second sender.
                            if (activeTracking.add(it.id)) {
                                launch {
                                    StatTrackEventSender(trackingChannel, it)(this)
                                }
                            }
                        }

                        is PositionState -> {
                            // A StoreTokenTask is launched only for a tracked position that also
                            // has a stored token; otherwise the stop produces nothing.
                            if (activeTracking.remove(it.position)) {
                                tokens.remove(it.position)?.let { t ->
                                    val message = "STOP tracking for id: ${it.position}"
                                    launch {
                                        StoreTokenTask(tokenChannel, t)()
                                    }
                                }
                            }
                        }

                        else -> awaitAllPings(tokens, tokenChannel, this@coroutineScope)
                    }
                }
                pingFlow.onReceive {
                    // A later ping for the same id overwrites its token and starts another ping
                    // collector.
                    tokens[it.sessionId] = it.sessionToken
                    val message = "Token for id: ${it.sessionId} received: ${it.sessionToken}, start ping"
                    launch {
                        PingCollectTask(statusChannel = statusChannel,token = it.sessionToken)()
                    }
                }
            }
        }
    }

    private suspend fun awaitAllPings(
        tokens: Map<Int, String>,
        tokenTrackingChannel: Channel<String>,
        scope: CoroutineScope,
    ) {
        // All waits start concurrently in the given scope and are then awaited in turn; the token
        // channel is cancelled only after every wait finishes.
        tokens.values.map {
            scope.async {
                AwaitPingTask(channel = tokenTrackingChannel,token = it)()
            }
        }.forEach { it.await() }
        tokenTrackingChannel.cancel()
    }

}
