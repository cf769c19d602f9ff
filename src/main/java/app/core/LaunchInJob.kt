/*
 * Suspends until the flow completes, collecting and discarding every value.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun Flow<*>.launchInJob() {
    this.collect()
}
