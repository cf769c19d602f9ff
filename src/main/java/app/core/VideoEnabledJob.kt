/*
 * Sends one video-enabled notification for the stream, suspending while the channel cannot accept
 * it.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel

suspend fun videoEnabledJob(
    channel: SendChannel<Notification2>,
    streamId: String,
    videoSource: VideoSource,
) {
    channel.send(VideoEnabledNotification(streamId, videoSource))
}
