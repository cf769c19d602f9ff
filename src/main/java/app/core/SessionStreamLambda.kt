/*
 * Sends the captured session and stream as a pair into the listener's streamEvents channel when
 * invoked.
 */
package app.core

import com.opentok.android.Session
import com.opentok.android.Stream

class SessionStreamLambda(
    private val listener: SessionEventChannel,
    private val session: Session,
    private val stream: Stream
) {

    suspend operator fun invoke(
    ) {
        listener.streamEvents.send(session to stream)
    }
}
