/*
 * Keeps one ping job per token until tokenFlow closes. StartPing launches PingTokenTask on IO in
 * the caller's scope, and StopPing cancels the job and forgets it.
 */
package app.core

import com.lorvotix.interprefy.statistics.TokenRestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class PingHandlerTask(
    private val tokenFlow: ReceiveChannel<TokenTrackingEvent>,
    private val tokenApi: TokenRestApi,
) {
    suspend fun handle(scope: CoroutineScope) {
        val pings = mutableMapOf<String, Job>()
        for (tokenEvent in tokenFlow) {
            if (tokenEvent is StartPing) {
                val t = tokenEvent.token
                // A second StartPing for the same token replaces the stored job, so StopPing then
                // cancels only the newest one.
                pings[t] = scope.launch(Dispatchers.IO) {
                    PingTokenTask(
                        t,
                        tokenApi
                    ).run()
                }
            } else if (tokenEvent is StopPing) {
                // For unknown or already stopped tokens, remove returns null and nothing is
                // cancelled.
                pings.remove(tokenEvent.token)?.cancel()
            }
        }
    }
}
