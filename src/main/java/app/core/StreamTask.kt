package app.core

import android.content.Context
import com.opentok.android.SubscriberKit
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.SendChannel

/*
 * The tasks of the first commit's subscription loop (streamSubscriptionTask, SubscribeStreamTask).
 * Nothing sends it any: the role loops subscribe through SubscriberIdHelper.subscribeToStream
 * themselves (MainLoopLauncher, LaunchSetup, AbstractSessionManager). A set-up's notify channel
 * takes them (ConnectionTasks.launchSourceB).
 */
sealed class StreamTask : Notification2(null)

typealias SubscriberTask = StreamTask

typealias StreamSubscription = SubscribedToStream

/** Subscribes to [subsParams]'s stream; its audio statistics and video changes go to the two listeners. */
class SubscribeToStream(
    val context: Context,
    val subsParams: SubscribeRequest,
    val statisticCallback: SubscriberKit.AudioStatsListener?,
    val fluencyListener: SubscriberKit.VideoListener?,
) : StreamTask() {
    val subscriber get() = subsParams
}

class UnsubscribeFromStream(val streamId: String) : StreamTask()

/**
 * One subscription of the loop: it lasts until its job is cancelled, which unsubscribes. A failed
 * subscribe goes to [channel] as the stream's UnsubscribeFromStream.
 */
suspend fun subscribeToStream(task: SubscribeToStream, channel: SendChannel<StreamTask>) {
    val subscription = try {
        SubscribeStreamTask(task)()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        channel.send(UnsubscribeFromStream(task.subscriber.stream.streamId))
        return
    }
    try {
        awaitCancellation()
    } finally {
        task.subsParams.session.session.unsubscribe(subscription.subscriber)
    }
}
