package app.core

import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Stream

/** A stream of a connected session, to subscribe to; primary when it is the source (floor) session's. */
data class SubscribeRequest(
    val session: InterprefyOpenTokSession,
    val stream: Stream,
    val isPrimary: Boolean,
    val options: SubscribeOptions = SubscribeOptions(true),
)

data class SubscribeOptions(val isEnabled: Boolean)
