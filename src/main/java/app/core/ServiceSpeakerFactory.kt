package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Binds ServiceSpeaker and suspends until its binder arrives (SpeakerServiceLoader); the binding is
 * kept for as long as the application runs. The bound service gets the graph's usage statistics of
 * the stored login.
 */
object ServiceSpeakerFactory {
    suspend fun create(application: Application): ServiceSpeaker =
        suspendCancellableCoroutine { continuation ->
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    @Suppress("UNCHECKED_CAST")
                    // A null binder (the service is not bound) is ignored: the caller keeps waiting.
                    val service = (binder as? ServiceBinder<ServiceSpeaker>)?.service ?: return
                    service.statTracker = (application as? BaseApplication)?.generatedComponent()?.statTracker()
                    if (continuation.isActive) continuation.resume(service)
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }
            application.bindService(ServiceSpeaker.intentFor(application), connection, Context.BIND_AUTO_CREATE)
        }
}
