package app.core

/** What every role service offers its screen: start and stop in the foreground, disconnect, loudspeaker. */
interface InterpretationService {
    fun isConnected(): Boolean

    fun isStarted(): Boolean

    /** Runs in the foreground with the connection notification. */
    fun start()

    fun stop()

    fun disconnect()

    fun onLoudSpeakerChanged(flag: Boolean)
}
