/*
 * Drives a testing OpenTok session's progress state step by step and then disconnects the session.
 */
package app.core

import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TestingSessionDisconnector(private val owner: TestingOpenTokSession) {

    // Reports progress 0..99 every 200 ms, then closes the test session.
    suspend operator fun invoke(scope: CoroutineScope) {
        for (progress in IntRange(0, 99)) {
            // The delay comes first, so 0 appears after 200 ms and 99 after 100 × 200 ms = 20 s.
            delay(200L)
            owner.progressState().value = progress
        }

        // Nothing is disconnected when the session is null.
        TestingOpenTokSession.getSession(owner)?.disconnect()
    }
}
