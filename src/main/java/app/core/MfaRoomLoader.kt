/*
 * Loads the room for the MFA view model with the user role and large-stream flag from its screen
 * params, then passes the result back.
 */
package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.CoroutineScope

internal class MfaRoomLoader(private val mfa: VmMFA) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val getRoom = mfa.getRoom
        val userRole = mfa.screenParams.userRole
        val useLargeStreams = mfa.screenParams.useLargeStreams
        val result = getRoom.execute(userRole, useLargeStreams)

        // Value and error are checked separately, so a result holding both triggers both
        // callbacks.
        result.value?.let { mfa.onRoomLoaded(it) }
        result.error?.let { mfa.onVerificationResult(it) }
    }
}
