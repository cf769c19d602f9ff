/*
 * Disconnects the session held in the reference, returning null when it holds none and Unit
 * otherwise.
 */
package app.core

import kotlin.Unit
import com.opentok.android.InterprefyOpenTokSession
import kotlin.jvm.internal.Ref

class SessionDisconnectCoroutine(private val session: Ref.ObjectRef<InterprefyOpenTokSession?>) {

    suspend fun run(): Unit? {
        val currentSession = session.element ?: return null
        disconnectSession(currentSession)
        return Unit
    }
}
