package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.preference.PreferenceManager
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.lorvotix.interprefy.datastore.models.Transport
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceOpenTok
import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Picks and binds the audio audience's service for [room]: a large event (its sessions stream over
 * RTMP or WebRTC) is heard through nanoStream (ServiceAudienceLanvaRel), any other through the
 * video SDK (ServiceAudienceOpenTok). The bound service gets the login data, the settings and the
 * graph's usage statistics of that login.
 */
class AudienceSource(private val room: ModelRoom, private val authStorage: AuthStorage) {

    suspend fun loadService(application: Application): AudienceService {
        val large = room.sessions.any { session -> session.transport.any { it is Transport.Rtmp || it is Transport.WebRtc } }
        val intent = if (large) ServiceAudienceLanvaRel.Companion.createIntent(application) else ServiceAudienceOpenTok.createIntent(application)
        val service = bindAudienceService(application, intent)
        service.localStorage = authStorage
        service.notificator = NotificationHelper()
        service.settings = AudienceSettings(PreferenceManager.getDefaultSharedPreferences(application))
        service.statTracker = (application as? BaseApplication)?.generatedComponent()?.statTracker()
        return service as AudienceService
    }
}

/** Binds an audience service and suspends until its binder arrives; the binding lasts as long as the application. */
suspend fun bindAudienceService(application: Application, intent: Intent): BaseAudienceService =
    suspendCancellableCoroutine { continuation ->
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val service = (binder as? ServiceBinder<*> ?: return).service as BaseAudienceService
                if (continuation.isActive) continuation.resume(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        application.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }
