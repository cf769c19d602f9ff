/*
 * Starts the speaker's background tasks by calling eight launch helpers in the given scope. Each
 * helper reads one EventFlow and writes to one or two send channels. Most write into the shared
 * PublisherCommand channel sinkA. The audio-listener helper writes to sinkB, the publisher helper
 * writes to both sinkA and sinkC, and the session-event helper writes only to sinkD.
 * SpeakerWorkerSetupCoroutine wraps the call as a suspend (CoroutineScope) -> Unit value.
 */
package app.core

import app.core.SessionCoroutinesKt.launchConnectionData
import app.core.SessionCoroutinesKt.launchConnectionTasks as launchSpeakerTasks
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope

fun speakerWorkerSetup(
    scope: CoroutineScope,
    sourceA: EventFlow<TaskEvent>,
    sinkA: SendChannel<PublisherCommand>,
    sourceB: EventFlow<ConnectionTask>,
    sourceC: EventFlow<StreamTask>,
    sourceD: EventFlow<VideoTaskEvent>,
    sourceE: EventFlow<AudioListenerEvent>,
    sinkB: SendChannel<AudioListenerEvent>,
    sourceF: EventFlow<PublisherTask>,
    sinkC: SendChannel<ConnectionEvent>,
    sourceG: EventFlow<ClassroomTask>,
    sourceH: EventFlow<SessionEvent>,
    sinkD: SendChannel<RoomEvent>
) {
    launchConnectionData(scope, sourceA, sinkA)
    // This is SessionCoroutinesKt.launchConnectionTasks under an import alias.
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
    // The only helper here that does not feed sinkA.
    ChannelTasks.launchChannel(
        scope, sourceH, sinkD
    )
}

/** speakerWorkerSetup as SessionCoroutinesKt.launchMainConnection launches it. */
class SpeakerWorkerSetupCoroutine(
    unused: Any?,
    private val scope: CoroutineScope,
    private val taskEvents: EventFlow<TaskEvent>,
    private val notifications: SendChannel<PublisherCommand>,
    private val connectionTasks: EventFlow<ConnectionTask>,
    private val streamTasks: EventFlow<StreamTask>,
    private val videoTasks: EventFlow<VideoTaskEvent>,
    private val audioLevelTasks: EventFlow<AudioListenerEvent>,
    private val audioLevels: SendChannel<AudioListenerEvent>,
    private val publisherTasks: EventFlow<PublisherTask>,
    private val publisherLevels: SendChannel<ConnectionEvent>,
    private val classroomTasks: EventFlow<ClassroomTask>,
    private val signalSessions: EventFlow<SessionEvent>,
    private val signals: SendChannel<RoomEvent>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The p1 scope given at invocation is ignored; the helpers run in the scope passed to the
     * constructor.
     */
    override suspend fun invoke(p1: CoroutineScope) = speakerWorkerSetup(
        scope, taskEvents, notifications, connectionTasks, streamTasks, videoTasks, audioLevelTasks, audioLevels,
        publisherTasks, publisherLevels, classroomTasks, signalSessions, signals
    )
}
