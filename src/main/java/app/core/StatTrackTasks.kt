package app.core

import com.lorvotix.interprefy.statistics.TokenRestApi
import kotlinx.coroutines.channels.SendChannel

/** Hands a usage token over to be closed (untrackingTask reads it). */
class StoreTokenTask(private val channel: SendChannel<String>, private val token: String) {
    suspend operator fun invoke() = channel.send(token)
}

/** The same hand-over, used when every token is closed at once. */
typealias AwaitPingTask = StoreTokenTask

/** Starts the pings of a new usage token. */
class PingCollectTask(private val statusChannel: SendChannel<TokenTrackingEvent>, private val token: String) {
    suspend operator fun invoke() = statusChannel.send(StartPing(token))
}

/** Stops the pings of a usage token once it is closed. */
suspend fun UntrackingStopTask(statChannel: SendChannel<TokenTrackingEvent>, token: String) =
    statChannel.send(StopPing(token))

/** Pings one usage token until cancelled. */
class PingTokenTask(private val token: String, private val api: TokenRestApi) {
    suspend fun run() = pingToken(token, api)
}
