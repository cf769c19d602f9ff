package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.preference.PreferenceManager
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The video audience's view model start: binds ServiceAudienceVideo (the binding lasts as long as the
 * application), gives it the room and makes it the room's connection.
 */
class VmAudienceAVInitTask(
    private val audience: VmAudienceAV,
    private val application: Application,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val service = suspendCancellableCoroutine { continuation ->
            application.bindService(ServiceAudienceVideo.createIntent(application), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    val bound = (binder as? ServiceBinder<*> ?: return).service as ServiceAudienceVideo
                    if (continuation.isActive) continuation.resume(bound)
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
        }
        // The bound service gets the login data, the settings and the usage statistics, as AudienceSource gives them.
        service.localStorage = audience.sessionDataStorage
        service.notificator = NotificationHelper()
        service.settings = AudienceSettings(PreferenceManager.getDefaultSharedPreferences(application))
        service.statTracker = (application as? BaseApplication)?.generatedComponent()?.statTracker()
        audience.service = service
        service.attachRoom(audience.room)
        audience.presenter = service
        // Bound, it connects the chosen language's session (fetchSessionState).
        audience.reconnect()
        // The heard level, for the screen, until the view model ends.
        scope.launch(Dispatchers.IO) { AudienceAvVolumeCollector(audience)(this) }
        // The service's events (its streams) reach the screen one by one.
        scope.launch { service.events().collect { audience.serviceEvent.value = it } }
    }
}
