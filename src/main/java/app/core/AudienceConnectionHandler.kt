/*
 * Registers the given OpenTok session with the session manager when run as a coroutine body.
 */
package app.core

import com.opentok.android.InterprefyOpenTokSession
import kotlinx.coroutines.CoroutineScope

internal class AudienceConnectionHandler(
    private val manager: SessionManager2,
    private val session: InterprefyOpenTokSession
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        manager.registerSession(session)
    }
}
