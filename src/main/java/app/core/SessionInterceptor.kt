package app.core

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the session token of the login with every call, once there is one. */
class SessionInterceptor(private val storage: AuthStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = storage.authToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
