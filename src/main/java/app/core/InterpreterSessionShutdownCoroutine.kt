package app.core

import kotlin.Unit
import com.opentok.android.InterprefyOpenTokSession

class InterpreterSessionShutdownCoroutine(
    private val sessionHolder: ObjectRef<InterprefyOpenTokSession>
) {
    // Yields null when there is no session to disconnect.
    suspend operator fun invoke(): Unit? {
        val session = sessionHolder.value ?: return null
        disconnectSession(session)
        // Unit rather than null tells the caller a disconnect was issued.
        return Unit
    }
}
