package app.core

suspend fun videoEnabledJob(
    channel: PublishUseCase<Notification2>,
    streamId: String,
    videoSource: VideoSource,
) {
    // The stream id and the video source travel together in one notification.
    channel.send(VideoEnabledNotification(streamId, videoSource))
}
