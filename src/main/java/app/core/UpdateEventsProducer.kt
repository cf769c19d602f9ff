package app.core

import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** An install state of a flexible update (InstallStatus). */
class UpdateEvent(val installStatus: Int) {
    val isDownloaded: Boolean
        get() = installStatus == InstallStatus.DOWNLOADED
}

/** Sends Google Play's install states as update events while the flow is collected. */
class UpdateEventsProducer(
    private val helper: InAppUpdateHelper
) : suspend (ProducerScope<UpdateEvent>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<UpdateEvent>) {
        val manager = helper.getAppUpdateManager()
        val listener = InstallStateUpdatedListener { state -> scope.trySend(UpdateEvent(state.installStatus())) }
        manager.registerListener(listener)
        scope.awaitClose { manager.unregisterListener(listener) }
    }
}
