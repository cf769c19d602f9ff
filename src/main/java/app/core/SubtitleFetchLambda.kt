/*
 * Builds the transcript endpoint from the provider's base URL, the session id and the language. It
 * sends the request through the provider's client with a callback tied to the collector, then
 * emits everything the call's flow yields.
 */
package app.core

import kotlin.Unit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/*
 * Requests the transcript of a session and emits the subtitle results of the call.
 *
 */
internal class SubtitleFetchLambda(
    private val provider: OkHttpSubtitleProvider,
    private val sessionId: String,
    private val language: String,
) : suspend (FlowCollector<SubtitleResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SubtitleResult>) {
        val baseUrlString = provider.baseUrl
        val endpoint = provider.buildEndpoint(baseUrlString, sessionId, language)

        val request = provider.requestFactory(endpoint)

        val call =
            provider.client.send(
                request,
                SubtitleCallback(provider, collector),
            )

        // emitAll suspends until that flow completes.
        collector.emitAll(SubtitleCallFlow(call))
    }
}
