/*
 * Sealed task type: a subscribe event carrying its stream id and Subscriber, and a stateless
 * clear-subscriptions singleton.
 */
package app.core

import com.opentok.android.Subscriber

/** A video-subscription task (BaseConnectionManager.signalChannel). */
sealed class VideoTaskEvent

data class SubscribeEvent(val streamId: String, val subscriber: Subscriber) : VideoTaskEvent()

object ClearSubscriptionsEvent : VideoTaskEvent()
