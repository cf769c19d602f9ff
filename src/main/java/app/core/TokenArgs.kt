package app.core

import android.os.Bundle
import kotlin.jvm.internal.DefaultConstructorMarker

/** The token screen's argument "token" (an event link's token). */
class TokenArgs(val token: String?, marker: DefaultConstructorMarker?) {
    companion object {
        private val helper = TokenBundleHelper()

        fun fromBundle(args: Bundle) = helper.readToken(args)

        fun removeToken(args: Bundle) = helper.removeToken(args)
    }
}
