/*
 * Raises or lowers a classroom participant's hand by sending an OpenTok session signal, and
 * reports outcomes as PublisherCommand messages on a send channel. Both hand actions follow the
 * same path: check that the session has a connection and a connection id, record an analytics
 * click, send the signal, update the shared hand state and push the matching command. When the
 * connection or its id is null, they report a PublisherError and return false. The public methods
 * delegate to private implementations. launchClassroomTasks runs ClassroomTasks over the task flow
 * in its own coroutine.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import com.opentok.android.Session
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object ClassroomHandSignals {

    // Entry points used by the classroom task loop.
    suspend fun lowerHand(
        handState: ObjectRef<HandState>,
        notifyChannel: SendChannel<in PublisherCommand>,
        session: Session
    ): Boolean = sendLowerHand(handState, notifyChannel, session)

    suspend fun notifyAudience(
        notifyChannel: SendChannel<in PublisherCommand>,
        command: PublisherCommand
    ) = sendNotification(notifyChannel, command)

    suspend fun raiseHand(
        handState: ObjectRef<HandState>,
        notifyChannel: SendChannel<in PublisherCommand>,
        session: Session
    ): Boolean = sendRaiseHand(handState, notifyChannel, session)

    /**
     * The task loop runs on the IO dispatcher under a readable coroutine name. Cancelling the
     * returned Job stops the loop.
     */
    fun launchClassroomTasks(
        scope: CoroutineScope,
        taskChannel: EventFlow<ClassroomTask>,
        notifyChannel: SendChannel<in PublisherCommand>
    ): Job = scope.launch(DispatcherHolder.ioDispatcher + CoroutineName("Classroom tasks")) {
        ClassroomTasks(taskChannel, notifyChannel)(this)
    }

    private suspend fun sendLowerHand(
        handState: ObjectRef<HandState>,
        notifyChannel: SendChannel<in PublisherCommand>,
        session: Session
    ): Boolean {
        val connection = session.connection
        val errorText = "Can't LOWER hand, connection is null"
        // A null connection means the session is not connected, so no signal is attempted and the
        // caller gets false.
        if (connection == null) {
            sendNotification(notifyChannel, PublisherError(errorText))
            return false
        }

        val connectionId = connection.connectionId
        if (connectionId == null) {
            sendNotification(notifyChannel, PublisherError("Can't LOWER hand, connectionId is null"))
            return false
        }

        // The click is tracked before sending, so it is recorded even when the signal call then
        // throws.
        AnalyticsTracker.track(AnalyticsEvent.LOWER_HAND_BUTTON_CLICK)
        val signal = LowerHandSignal(connectionId)
        val message = "signal ${signal.type} with payload: ${signal.payload}"

        return try {
            session.sendSignal(signal.type, signal.payload, false)
            // The hand state changes only after sendSignal returns without throwing, so a failed
            // send leaves the previous state.
            handState.value = HandState.LowerHand
            sendNotification(notifyChannel, LowerHandCommand)
            true
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Exception) {
            val format = "Can't send signal: ${signal.type} with payload: ${signal.payload}"
            // trySend does not suspend, so if the channel is full or closed this error is dropped
            // rather than blocking the catch path.
            notifyChannel.trySend(PublisherError(format))
            false
        }
    }

    private suspend fun sendNotification(
        notifyChannel: SendChannel<in PublisherCommand>,
        command: PublisherCommand
    ) {
        // Suspends until the channel accepts the command, and throws if the channel is closed.
        notifyChannel.send(command)
    }

    private suspend fun sendRaiseHand(
        handState: ObjectRef<HandState>,
        notifyChannel: SendChannel<in PublisherCommand>,
        session: Session
    ): Boolean {
        val connection = session.connection
        val errorText = "Can't RAISE hand, connection is null"
        if (connection == null) {
            sendNotification(notifyChannel, PublisherError(errorText))
            return false
        }

        val connectionId = connection.connectionId
        if (connectionId == null) {
            sendNotification(notifyChannel, PublisherError("Can't RAISE hand, connectionId is null"))
            return false
        }

        AnalyticsTracker.track(AnalyticsEvent.RAISE_HAND_BUTTON_CLICK)
        val signal = RaiseHandSignal(connectionId)
        val message = "signal ${signal.type} with payload: ${signal.payload}"

        return try {
            session.sendSignal(signal.type, signal.payload, false)
            // This mirrors the lower-hand path: the state becomes RaiseHand only after a
            // successful send, followed by RaiseHandCommand.
            handState.value = HandState.RaiseHand
            sendNotification(notifyChannel, RaiseHandCommand)
            true
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Exception) {
            val format = "Can't send signal: ${signal.type} with payload: ${signal.payload}"
            notifyChannel.trySend(PublisherError(format))
            false
        }
    }
}
