/*
 * Turns the backend's subtitle event stream into a flow of subtitle items, each flagged as final
 * or not. SubtitleClient enqueues the HTTP request with a SubtitleCallback, which reads the
 * response line by line on the HTTP client's thread and parses each data line into its channel.
 * SubtitleCallFlow emits that channel to a collector and cancels the call when collection ends for
 * any reason. The channel closes normally at the stream's end and closes with an exception on a
 * failed call, a non-success status or a parse error, so the collector sees that exception.
 */
package app.core

import com.lorvotix.interprefy.subtitles.SubtitleData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

typealias SubtitleResult = SubtitleData

/**
 * Subtitles from the backend's stream GET subtitles/{eventId}/{language}: a text/event-stream whose
 * data lines are SubtitleData.
 */
class OkHttpSubtitleProvider(private val baseUrlOf: () -> String, httpClient: Lazy<OkHttpClient>) : SubtitleProvider {

    val baseUrl: String
        get() = baseUrlOf()

    val client by lazy { SubtitleClient(httpClient.value) }

    val requestFactory: (HttpUrl) -> Request = { Request.Builder().url(it).header("Accept", "text/event-stream").build() }

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Segments are appended after the base path and encoded; base path /api, session s1 and
     * language en give /api/subtitles/s1/en.
     */
    fun buildEndpoint(baseUrl: String, sessionId: String, language: String): HttpUrl =
        baseUrl.toHttpUrl().newBuilder().addPathSegment("subtitles").addPathSegment(sessionId).addPathSegment(language).build()

    /**
     * Unknown JSON keys are skipped; malformed JSON throws, which the callback turns into a closed
     * channel.
     */
    fun parse(data: String): SubtitleResult = json.decodeFromString(SubtitleData.Companion.serializer(), data)

    override fun subtitles(eventId: String, language: String): Flow<SubtitleEvent> =
        flow(SubtitleFetchLambda(this, eventId, language)).map { SubtitleItem(it.text, it.type == TranscriptKind.FINAL) }
}

/** An HTTP call under way and the subtitles its answer brings. */
class SubtitleCall(val call: Call, val results: Channel<SubtitleResult>)

class SubtitleClient(private val httpClient: OkHttpClient) {
    fun send(request: Request, callback: SubtitleCallback): SubtitleCall {
        val call = httpClient.newCall(request)
        // enqueue returns at once and the callback runs on the client's dispatcher thread, so the
        // channel is handed back before any data arrives.
        call.enqueue(callback)
        return SubtitleCall(call, callback.results)
    }
}

/** Reads the event stream as it comes; the stream's end, an error answer or a failure ends the results. */
class SubtitleCallback(
    private val provider: OkHttpSubtitleProvider,
    @Suppress("UNUSED_PARAMETER") collector: FlowCollector<SubtitleResult>,
) : Callback {
    /**
     * Unlimited capacity means trySend from the reader thread never fails because the collector is
     * slow.
     */
    val results = Channel<SubtitleResult>(Channel.UNLIMITED)

    override fun onFailure(call: Call, e: IOException) {
        results.close(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // A non-2xx answer ends the results with an IOException such as "subtitles: HTTP 404".
            if (!it.isSuccessful) {
                results.close(IOException("subtitles: HTTP ${it.code}"))
                return
            }
            try {
                val source = it.body!!.source()
                while (true) {
                    val line = source.readUtf8Line() ?: break
                    // Only "data:" lines count; "event:", "id:", comment and blank lines are
                    // skipped, and each data line is parsed on its own, so a multi-line data field
                    // would not be joined.
                    if (line.startsWith("data:")) {
                        results.trySend(provider.parse(line.removePrefix("data:").trim()))
                    }
                }
                results.close()
            } catch (e: Exception) {
                results.close(e)
            }
        }
    }
}

/** The call's subtitles as they come; a collector that stops cancels the call. */
fun SubtitleCallFlow(call: SubtitleCall): Flow<SubtitleResult> = flow {
    try {
        emitAll(call.results)
    } finally {
        // Runs on normal end, on error and when the collector cancels, so the HTTP call never
        // outlives its flow.
        call.call.cancel()
    }
}
