package app.core

/** The interpreter screen's audio controls. */
interface AudioController {
    /** Audio to the loudspeaker (true) or the earpiece. */
    fun setAudioEnabled(enabled: Boolean)

    fun setAudioMuted(muted: Boolean)

    fun setHandRaised(raised: Boolean)
}
