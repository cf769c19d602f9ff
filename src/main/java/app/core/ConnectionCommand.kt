package app.core

/**
 * A command to a connection manager (BaseConnectionManager.sendCommand); its session loop carries
 * them out one after another.
 */
interface ConnectionCommand

/** Mutes or unmutes the user's own audio. */
data class SetMutedCommand(val muted: Boolean) : ConnectionCommand

/** The user leaves: the sessions are disconnected and the publisher stopped. */
object ReleaseCommand : ConnectionCommand

/** Moves the interpreter to other incoming and outgoing sessions. */
data class SessionChange(
    val incomingSessionId: String,
    val incomingSessionToken: String,
    val outgoingSessionId: String,
    val outgoingSessionToken: String,
) : ConnectionCommand {
    val newIncomingSessionId: String get() = incomingSessionId
}

/** Connects the interpreter's sessions anew with fresh tokens. */
data class SessionReplacement(
    val incomingSessionId: String,
    val incomingSessionToken: String,
    val outgoingSessionId: String,
    val outgoingSessionToken: String,
) : ConnectionCommand {
    val newIncomingSessionId: String get() = incomingSessionId
}

/** Starts the interpreter's incoming and outgoing sessions. */
data class SessionSwitch(
    val incomingSessionId: String,
    val incomingSessionToken: String,
    val outgoingSessionId: String,
    val outgoingSessionToken: String,
) : ConnectionCommand {
    val newIncomingSessionId: String get() = incomingSessionId
}

/** The user's audio is muted or unmuted for the others (a moderator's or the user's own mute). */
data class RemoteMute(val isMuted: Boolean) : ConnectionCommand

/** Hears or silences one subscribed stream. */
data class SubscriberAudioChanged(val streamId: String, val isEnabled: Boolean) : ConnectionCommand

/** Stops everything: subscriptions, listeners and sessions. */
object StopSessionsRequest : ConnectionCommand

/** Silences the subscribed streams without leaving the sessions. */
object StopStreamsRequest : ConnectionCommand

object SessionPaused : ConnectionCommand

object SessionResumed : ConnectionCommand
