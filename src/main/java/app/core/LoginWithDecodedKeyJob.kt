package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After login: loads the room for the token's role and hands it to the view model. */
class LoginWithDecodedKeyJob(
    private val vm: VmEnterToken,
    private val role: UserRole,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = vm.getRoom.execute(role, vm.isEventHostFamily)
        result.value?.let { vm.onRoomLoaded(it) }
        result.error?.let { vm.handleError(it) }
    }
}
