package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlinx.coroutines.CoroutineScope

internal class MfaRoomLoader(private val mfa: VmMFA) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val getRoom = VmMFA.getGetRoomUseCase(mfa)
        val userRole = VmMFA.getScreenParams(mfa).userRole
        val useLargeStreams = VmMFA.getScreenParams(mfa).useLargeStreams
        val result = getRoom.execute(userRole, useLargeStreams)

        (result.room as ModelRoom?)?.let { VmMFA.handleRoomLoaded(mfa, it) }
        (result.error as MfaError?)?.let { VmMFA.handleVerificationResult(mfa, it) }
    }
}
