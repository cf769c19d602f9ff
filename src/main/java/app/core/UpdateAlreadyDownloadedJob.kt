/*
 * Runs VmMain's awaitAndRefreshFragment for an activity, either directly or through a suspend
 * function object that ignores the scope it receives.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

suspend fun updateAlreadyDownloadedJob(
    main: VmMain,
    update: FragmentActivity,
) {
    main.awaitAndRefreshFragment(update)
}

class UpdateAlreadyDownloadedJob(private val main: VmMain, private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateAlreadyDownloadedJob(main, activity)
}
