/*
 * Drains a channel of tokens, asking the REST API to stop tracking each one and launching a stop
 * task once the call succeeds; other failures are retried, while cancellation is rethrown.
 */
package app.core

import com.lorvotix.interprefy.statistics.TokenRestApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun untrackingTask(scope: CoroutineScope, tokenFlow: ReceiveChannel<String>, tokenRestApi: TokenRestApi, statChannel: SendChannel<TokenTrackingEvent>) {
    for (token in tokenFlow) {
        // Up to three attempts per token, backing off by 5 s per attempt
        for (attempt in 0..2) {
            try {
                tokenRestApi.stopTracking(token)
                scope.launch {
                    UntrackingStopTask(statChannel, token)
                }
                break
            } catch (ex: Exception) {
                if (ex !is CancellationException) {
                    // Attempt 0 retries at once and attempt 1 after 5 s; after the third failure
                    // it waits 10 s and moves on.
                    delay(5000L * attempt)
                } else {
                    throw ex
                }
            }
        }
    }
}
