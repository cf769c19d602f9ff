/*
 * Pings the token API every 30 seconds without end; ping errors are swallowed, so only
 * cancellation stops it.
 */
package app.core

import com.lorvotix.interprefy.statistics.TokenRestApi
import kotlinx.coroutines.delay

suspend fun pingToken(
    token: String,
    api: TokenRestApi
) {
    while (true) {
        try {
            api.ping(token)
        } catch (_: Throwable) {
        }
        val str = "ping for token: $token"
        delay(30_000L)
    }
}
