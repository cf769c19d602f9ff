package app.core

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the backend which app and version calls it. */
class ClientFactory(context: Context) : Interceptor {

    private val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", "Interprefy-Android/$version").build())
}
