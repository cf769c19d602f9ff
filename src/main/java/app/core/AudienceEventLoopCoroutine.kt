/*
 * Routes each PublisherCommand to the matching AudienceConnectionManager operation. It hands that
 * operation the shared state captured at construction: the result property, the volume session,
 * the job and text holders, and the pending-stream, subscriber-info and subscriber maps. These
 * holders and concurrent maps are passed by reference, so whatever one command's handler stores in
 * them is visible to the handlers of later commands.
 */
package app.core

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.properties.ReadWriteProperty
import com.opentok.android.Subscriber
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

/**
 * Each handler receives only the fields it uses, in its own argument order, so adding a field
 * means updating every call that needs it.
 */
class AudienceEventLoopCoroutine(
    private val manager: AudienceConnectionManager,
    private val resultChannel: ReadWriteProperty<Any, String?>,
    private val handler: AudienceVolumeSession,
    private val eventChannel: ObjectRef<Job?>,
    private val pendingStreams: ConcurrentHashMap<String, StreamDescription>,
    private val textChannel: ObjectRef<String?>,
    private val subscriberInfos: ConcurrentHashMap<String, SubscriberHolder>,
    private val subscribers: ConcurrentHashMap<String, Subscriber>,
) {
    suspend operator fun invoke(result: PublisherCommand) {
        Intrinsics.stringPlus("taskResultChannel.onReceive: ", result)
        // Branches are checked top to bottom and only the first matching type runs.
        // RemoveStreamCommand is handled by a function called on the AudienceConnectionManager
        // type, with the manager passed in as an argument.
        when (result) {
            is BeginSpeakingCommand -> manager.beginSessionAsSpeakerDispatch(
                resultChannel,
                handler,
                eventChannel,
                pendingStreams,
                result,
            )

            is ConnectAndStartCommand -> manager.connectAndStart(
                handler,
                eventChannel,
                pendingStreams,
                resultChannel,
                result,
            )

            is ConnectSessionCommand -> manager.connectSession(
                textChannel,
                resultChannel,
                handler,
                eventChannel,
                pendingStreams,
                result,
            )

            is EndSpeakingCommand -> manager.endSpeaking(result)
            is SessionConnectedCommand -> manager.notifySessionConnected(result)

            is SubscribedToStream -> manager.addSubscriberStream(
                pendingStreams,
                subscriberInfos,
                subscribers,
                textChannel,
                handler,
                resultChannel,
                result,
            )

            is DropStreamCommand -> manager.dropStream(result)
            is RemoveStreamCommand -> AudienceConnectionManager.removeStreamAndSubscriber(
                subscribers,
                subscriberInfos,
                manager,
                handler,
                pendingStreams,
                eventChannel,
                resultChannel,
                result,
            )

            else -> Intrinsics.stringPlus("unhandled result: ", result)
        }
    }
}
