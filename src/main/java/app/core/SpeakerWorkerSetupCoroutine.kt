package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * sinkA receives from sourceA through sourceD, sourceF and sourceG; sourceE feeds sinkB, sourceH
 * feeds sinkD, and publisher tasks also write sinkC.
 */
fun speakerWorkerSetup(
    scope: CoroutineScope,
    sourceA: EventFlow,
    sinkA: ConnectionSender,
    sourceB: EventFlow,
    sourceC: EventFlow,
    sourceD: EventFlow,
    sourceE: EventFlow,
    sinkB: ConnectionSender,
    sourceF: EventFlow,
    sinkC: ConnectionSender,
    sourceG: EventFlow,
    sourceH: EventFlow,
    sinkD: ConnectionSender
) {
    launchConnectionData(scope, sourceA, sinkA)
    launchSpeakerTasks(scope, sourceB, sinkA)
    ConnectionTasks.launchSourceB(
        scope, sourceC, sinkA
    )
    ConnectionTasks.launchSourceC(
        scope, sourceD, sinkA
    )
    ConnectionTasks.launchSourceD(
        scope, sourceE, sinkB
    )
    PublisherTasks.launchPublisherTasks(
        scope, sourceF, sinkA, sinkC
    )
    ClassroomHandSignals.launchClassroomTasks(scope, sourceG, sinkA)
    ChannelTasks.launchChannel(
        scope, sourceH, sinkD
    )
}
