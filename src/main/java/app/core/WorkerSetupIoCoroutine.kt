package app.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope

/**
 * sinkA collects from sourceA, sourceB, sourceC and the publisher tasks; sourceD alone feeds
 * sinkB.
 */
fun workerSetupIo(
    scope: CoroutineScope,
    sourceA: EventFlow,
    sinkA: SendChannel,
    sourceB: EventFlow,
    sourceC: EventFlow,
    sourceD: EventFlow,
    sinkB: SendChannel,
    sourceE: EventFlow,
    sinkC: SendChannel
) {
    launchTasks(scope, sourceA, sinkA)
    ConnectionTasks.launchSourceB(
        scope, sourceB, sinkA
    )
    ConnectionTasks.launchSourceC(
        scope, sourceC, sinkA
    )
    ConnectionTasks.launchSourceD(
        scope, sourceD, sinkB
    )
    PublisherTasks.launchPublisherTasks(
        scope, sourceE, sinkA, sinkC
    )
}
