package app.core

/** The interpreter screen's audio controls. */
interface AudioController {
    /** Audio to the loudspeaker (true) or the earpiece. */
    fun setAudioEnabled(enabled: Boolean)

    fun setAudioMuted(muted: Boolean)

    fun setHandRaised(raised: Boolean)

    /** Mic on/off and the camera: roles without them refuse. */
    fun toggleMic(): Unit = throw UnsupportedOperationException("No microphone toggle in this role")

    fun setCameraEnabled(enabled: Boolean): Unit = throw UnsupportedOperationException("No camera in this role")
}
