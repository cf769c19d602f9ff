/*
 * Emits the idle player event on the LanvaRel audience service's event stream; the scope is not
 * used.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel
import kotlinx.coroutines.CoroutineScope

internal class LanvaRelPlayerEventWork(private val cosmos: ServiceAudienceLanvaRel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        cosmos.events().emit(PlayerEventKind.Companion.idle)
    }
}
