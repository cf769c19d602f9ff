/*
 * Builds a FlipperClient on each invocation from the module's client function, using its
 * application context and config.
 */
package app.core

import android.app.Application
import com.facebook.flipper.core.FlipperClient

class FlipperClientFactory(private val module: FlipperModule): () -> FlipperClient {

    override fun invoke(): FlipperClient = module.client(
        context = module.context.applicationContext as Application,
        flipperConfig = module.config
    )
}
