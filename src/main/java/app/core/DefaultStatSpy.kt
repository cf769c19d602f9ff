package app.core

import android.content.Context
import com.lorvotix.interprefy.statistics.TokenRestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Session-usage statistics against config.endPoint: start() opens the tracker, addCount(sessionId)
 * counts a room session in (its usage starts and is pinged), addDuration(sessionId) ends that
 * session's usage, stop() closes every usage still open. With [enabled] false nothing is sent.
 */
class DefaultStatSpy(
    context: Context,
    private val config: StatTrackerConfig,
    private val enabled: Boolean,
) : StatSpy {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val tracker by lazy { CoroutineStatTracker(createApi(), scope) }

    private fun createApi(): TokenRestApi {
        val client = OkHttpClient.Builder().apply {
            if (config.isPinningEnabled) {
                certificatePinner(CertificatePinFactory().buildPinner(config.pinPattern, config.pinSha256Fingerprint))
            }
            config.httpClientBuildInterceptor.invoke(this)
        }.build()
        val json = Json { ignoreUnknownKeys = true }
        return Retrofit.Builder()
            .baseUrl(config.endPoint)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(TokenRestApi::class.java)
    }

    override fun isActive(): Boolean = enabled && tracker.isActive

    override fun start() {
        if (enabled) tracker.start()
    }

    override fun addCount(i: Int) = send { tracker.track(i, config.loginToken, config.loginUuid) }

    override fun addDuration(i: Int) = send { tracker.untrack(i) }

    override fun stop() = send { tracker.close() }

    // The tracker's channel takes every event at once, so undispatched sends keep their order.
    private fun send(event: suspend () -> Unit) {
        if (isActive()) scope.launch(start = CoroutineStart.UNDISPATCHED) { event() }
    }
}
