/*
 * Reads session info from the channel and, for each session, asks the REST API to start tracking.
 * On success it sends the session id and the returned token to the result channel.
 */
package app.core

import kotlin.Unit
import com.lorvotix.interprefy.statistics.TokenRestApi
import com.lorvotix.interprefy.statistics.TrackingTokenRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

/*
 * Requests a tracking token for each received session, retrying failed attempts with a growing delay.
 *
 */
internal class TrackingLoopLambda(
    private val sessions: ReceiveChannel<SessionTrackingInfo>,
    private val restApi: TokenRestApi,
    private val resultChannel: SendChannel<IdTokenPair>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        for (session in sessions) {
            val maxRetries = 3
            val baseDelayMs = 5000L
            var attempt = 0

            while (attempt < maxRetries) {
                try {
                    val token = restApi.startTracking(
                        TrackingTokenRequest(session.sessionId, session.loginToken, session.uid, "MOBILE")
                    )
                    // A null response throws here and counts as a failed attempt, like any other
                    // exception.
                    resultChannel.send(IdTokenPair(session.sessionId, token!!.token))
                    break
                } catch (e: Exception) {
                    // A cancellation stops the loop
                    if (e is CancellationException) throw e
                    // Waits baseDelayMs times the index of the failed attempt: 0 ms, then 5000 ms,
                    // then 10000 ms after the third failure. After that the session is dropped.
                    delay(baseDelayMs * attempt)
                }
                attempt++
            }
        }
    }
}
