/*
 * Calls five launch helpers in the given scope, one for each of the connection, stream, video,
 * audio-listener and publisher flows. All except the audio-listener helper write to sinkA; that
 * one writes to sinkB, and the publisher helper also writes to sinkC.
 */
package app.core

import app.core.InterpreterSetupKt.launchTasks
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope

fun workerSetupIo(
    scope: CoroutineScope,
    sourceA: EventFlow<ConnectionTask>,
    sinkA: SendChannel<PublisherCommand>,
    sourceB: EventFlow<StreamTask>,
    sourceC: EventFlow<VideoTaskEvent>,
    sourceD: EventFlow<AudioListenerEvent>,
    sinkB: SendChannel<AudioListenerEvent>,
    sourceE: EventFlow<PublisherTask>,
    sinkC: SendChannel<ConnectionEvent>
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
