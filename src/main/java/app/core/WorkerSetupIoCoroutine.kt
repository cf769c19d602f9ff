package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * sinkA collects from sourceA, sourceB, sourceC and the publisher tasks; sourceD alone feeds
 * sinkB.
 */
fun workerSetupIo(
    scope: CoroutineScope,
    sourceA: EventFlow,
    sinkA: ConnectionSender,
    sourceB: EventFlow,
    sourceC: EventFlow,
    sourceD: EventFlow,
    sinkB: ConnectionSender,
    sourceE: EventFlow,
    sinkC: ConnectionSender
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
