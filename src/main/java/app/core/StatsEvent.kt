package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * What StatTrackerWorker reads from its stats stream: one room session's usage starts or stops,
 * or every usage still open is closed.
 */
abstract class StatsEvent(marker: DefaultConstructorMarker? = null)

/** Starts the usage of room session [sessionId] (POST sessionusage) for the logged-in user. */
data class TrackingEntry(val sessionId: Int, val loginToken: String, val uid: String) : StatsEvent() {
    val id: Int get() = sessionId
}

/** Closes every usage still open, after which the tracker takes no more tokens. */
object StopAllTrackingEvent : StatsEvent()

/** The entry that StatTrackEventSender hands to the tracking loop. */
typealias TrackEvent = TrackingEntry

/** The entry that TrackingLoopLambda turns into a usage token. */
typealias SessionTrackingInfo = TrackingEntry
