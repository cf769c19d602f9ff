/*
 * Attaches a VideoStreamListener to an OpenTok subscriber, giving it the scope, command channel
 * and stream id.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import com.opentok.android.Subscriber
import kotlinx.coroutines.CoroutineScope

fun subscribeVideoJob(subscriber: Subscriber, scope: CoroutineScope, sender: SendChannel<in PublisherCommand>, streamId: String) {
    subscriber.setVideoListener(VideoStreamListener(scope, sender, streamId))
}
