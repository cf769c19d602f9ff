package app.core

import kotlin.Unit
import com.opentok.android.InterprefyOpenTokSession

class SpeakerSessionShutdownCoroutine(
    private val sessionHolder: ObjectRef<InterprefyOpenTokSession>
) {
    // Yields null when there is no session to disconnect.
    suspend operator fun invoke(): Unit? {
        val session = sessionHolder.value ?: return null
        disconnectSession(session)
        // Returning Unit, not null, signals that disconnectSession was called on a held session.
        return Unit
    }
}
