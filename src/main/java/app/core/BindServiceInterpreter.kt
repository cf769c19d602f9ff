package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Binds ServiceInterpreter and suspends until its binder arrives; the binding is kept for as long
 * as the application runs. The bound service gets the graph's usage statistics of the stored login.
 */
suspend fun bindServiceInterpreter(application: Application): ServiceInterpreter =
    suspendCancellableCoroutine { continuation ->
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                @Suppress("UNCHECKED_CAST")
                val service = (binder as ServiceBinder<ServiceInterpreter>).service
                service.statTracker = (application as? BaseApplication)?.generatedComponent()?.statTracker()
                if (continuation.isActive) continuation.resume(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        application.bindService(ServiceInterpreter.newIntent(application), connection, Context.BIND_AUTO_CREATE)
    }
