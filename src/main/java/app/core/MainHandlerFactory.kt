/*
 * Builds Android Handlers, preferring asynchronous ones whose messages are not held by
 * synchronization barriers. It also exposes a main-looper coroutine dispatcher built from such a
 * handler.
 */
package app.core

import retrofit2.Callback
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandlerFactory {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * This is null when creating the main-looper handler throws.
         */
        val mainDispatcher: HandlerDispatcher? = try {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        } catch (e: Throwable) {
            null
        }

        fun createHandler(looper: Looper, async: Boolean): Handler {
            if (async && Build.VERSION.SDK_INT >= 16) {
                // On API 28 and later, Handler.createAsync is reached reflectively, and any
                // failure there propagates without a fallback.
                if (Build.VERSION.SDK_INT >= 28) {
                    return Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    ).invoke(null, looper) as Handler
                }
                // Older versions try the hidden constructor with an async flag; if that
                // constructor is absent, the plain handler below is used.
                try {
                    return Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                }
            }
            return Handler(looper)
        }
    }
}
