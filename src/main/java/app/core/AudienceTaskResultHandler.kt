/*
 * Forwards each publisher command to the SessionConnectionManager dispatch method that matches its
 * concrete result type, together with the state captured at construction. The reconnect,
 * source-only-started, switch-secondary, subscribed, remove-subscriber and stream-updated branches
 * pass subsets of that state, while the session-stopped, publisher-view and stream-ended branches
 * pass only the result. A result of any other type is not dispatched; only a message string is
 * built from it.
 */
package app.core

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.Job
import com.opentok.android.Subscriber
import java.util.concurrent.ConcurrentHashMap

/**
 * The ObjectRef holders and concurrent maps are shared by reference with whoever built this
 * handler, so a value swapped into a holder or an entry put into a map by one dispatch is seen by
 * later dispatches and by the creator.
 */
class AudienceTaskResultHandler(
    private val manager: SessionConnectionManager,
    private val streamId: String,
    private val mapper: ReadWriteProperty<Any, String?>,
    private val sessionHolder: AudienceVolumeSession,
    private val readyChannel: ObjectRef<Job?>,
    private val publishers: ConcurrentHashMap<String, StreamDescription>,
    private val messageChannel: ObjectRef<String?>,
    private val responders: ConcurrentHashMap<String, SubscriberHolder>,
    private val subscribers: ConcurrentHashMap<String, Subscriber>
) {
    // Routes each task result received from the task channel to the matching manager handler.
    suspend operator fun invoke(taskResult: PublisherCommand) {
        Intrinsics.stringPlus("taskResultChannel.onReceive: ", taskResult)
        // Branches are tested top to bottom and only the first matching type runs, so a result
        // class that extends another listed class goes to whichever branch appears first.
        when (taskResult) {
            is ReconnectResult -> manager.dispatchReconnect(
                streamId,
                mapper,
                sessionHolder,
                readyChannel,
                publishers,
                taskResult,
            )

            is SourceOnlyStartedResult -> manager.dispatchSourceOnlyStarted(
                sessionHolder,
                readyChannel,
                publishers,
                mapper,
                taskResult,
            )

            is SwitchSecondaryResult -> manager.dispatchSwitchSecondary(
                streamId,
                messageChannel,
                mapper,
                sessionHolder,
                readyChannel,
                publishers,
                taskResult,
            )

            is SessionStoppedResult -> manager.dispatchSessionStopped(taskResult)
            is PublisherViewResult -> manager.dispatchPublisherView(taskResult)
            is SubscribedResult -> manager.dispatchSubscribed(
                publishers,
                responders,
                subscribers,
                messageChannel,
                sessionHolder,
                mapper,
                taskResult,
            )
            is StreamEndedResult -> manager.dispatchStreamEnded(taskResult)
            is RemoveSubscriberResult -> manager.dispatchRemoveSubscriber(
                subscribers,
                responders,
                sessionHolder,
                publishers,
                readyChannel,
                mapper,
                taskResult,
            )
            is StreamUpdatedResult -> manager.dispatchStreamUpdated(publishers, responders, taskResult)
            else -> Intrinsics.stringPlus("unhandled result: ", taskResult)
        }
    }
}
