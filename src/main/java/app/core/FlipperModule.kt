/*
 * Builds the Flipper debug client by taking the shared AndroidFlipperClient instance and adding
 * every configured plugin to it.
 */
package app.core

import android.app.Application
import android.content.Context
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.core.FlipperPlugin

/** The debug client (Flipper) with its plugins, for FlipperClientFactory and ClientSupplier. */
class FlipperModule(val context: Context, val config: List<FlipperPlugin>) {

    fun client(context: Application, flipperConfig: List<FlipperPlugin>): FlipperClient =
        AndroidFlipperClient.getInstance(context).apply { flipperConfig.forEach(::addPlugin) }

    companion object {
        /**
         * createClient passes the module's own plugin list and the application context; the cast
         * needs that application context to be an Application.
         */
        @JvmStatic
        fun createClient(module: FlipperModule, context: Context) =
            module.client(context.applicationContext as Application, module.config)
    }
}
