/*
 * Declares four abstract stream operations; setSubscribed forwards to setStreamEnabled and stopAll
 * to pauseSession, so overriding those two changes both defaults.
 */
package app.core

/** The interpreter screen's stream controls. */
interface StreamController {
    fun setStreamEnabled(streamId: String, enabled: Boolean)

    fun pauseSession()

    fun acknowledgeTurn()

    fun handover(toSessionId: String)

    fun setSubscribed(streamId: String, subscribed: Boolean) = setStreamEnabled(streamId, subscribed)

    fun stopAll() = pauseSession()
}
