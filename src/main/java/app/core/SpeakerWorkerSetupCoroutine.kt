package app.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope

/**
 * sinkA receives from sourceA through sourceD, sourceF and sourceG; sourceE feeds sinkB, sourceH
 * feeds sinkD, and publisher tasks also write sinkC.
 */
fun speakerWorkerSetup(
    scope: CoroutineScope,
    sourceA: EventFlow,
    sinkA: SendChannel,
    sourceB: EventFlow,
    sourceC: EventFlow,
    sourceD: EventFlow,
    sourceE: EventFlow,
    sinkB: SendChannel,
    sourceF: EventFlow,
    sinkC: SendChannel,
    sourceG: EventFlow,
    sourceH: EventFlow,
    sinkD: SendChannel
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
