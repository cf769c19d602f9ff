package app.core

import kotlinx.coroutines.channels.SendChannel

/** Job that sends a command to the channel when video is turned off */
class VideoDisabledJob(
    private val channel: SendChannel<VideoInputAction>,
    private val videoSessionId: String,
    private val videoStatus: NamedStream
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(channel: SendChannel<VideoInputAction>, videoSessionId: String, videoStatus: NamedStream, unused: Any?) : this(channel, videoSessionId, videoStatus)
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = run()

    /** Send video turned off action */
    suspend fun run() {
        // Sends exactly one command per run, carrying both the session id and the stream status.
        channel.send(VideoDisabledCommand(videoSessionId, videoStatus))
    }
}
