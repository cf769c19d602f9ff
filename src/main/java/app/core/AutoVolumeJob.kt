/*
 * Collects the switcher's event flow through an AudioEventCollector that shares one ChannelHandle;
 * the cancel helpers cancel any held job, then null it.
 */
package app.core

import kotlinx.coroutines.Job

internal fun cancelHolder(holder: ChannelHandle<Job>) {
    cancelAndClear(holder)
}

internal fun cancelAndClear(holder: ChannelHandle<Job>) {
    holder.job?.cancel()
    holder.job = null
}

internal suspend fun autoVolumeJob(switcher: SessionAudioSwitcher) {
    val holder = ChannelHandle<Job>()
    switcher.eventFlow.collect(
        AudioEventCollector(
            switcher,
            holder,
        ),
    )
}
