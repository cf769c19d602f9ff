/*
 * Suspends for the delayer's delay, then runs its callback once.
 */
package app.core

import kotlinx.coroutines.delay

suspend fun delayedScheduleTask(delayer: Delayer) {
    delay(delayer.delay)
    delayer.callback()
}
