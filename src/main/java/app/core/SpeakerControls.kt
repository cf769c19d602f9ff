package app.core

/** The speaker screen's controls of its own stream. */
interface SpeakerControls {
    fun setSpeaking(isSpeaking: Boolean)
    fun setStreamActive(streamId: String, active: Boolean)
    fun stopStreaming()
    fun setScreenShared(shared: Boolean)
    fun pauseStreams()
    fun setMirrored(mirror: Boolean)
}
