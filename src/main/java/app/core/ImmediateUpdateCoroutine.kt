package app.core

import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

/** Installs an update that is downloaded already. */
class ImmediateUpdateCoroutine(private val main: VmMain) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        main.updateManager.completeUpdate()
    }
}
