package app.core

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.Continuation

/** Live subtitles of an event in one language: start, cancel, and what they show. */
interface SubtitleController {
    fun start(eventId: String, languageCode: String)
    fun cancel()
    val events: LiveData<SubtitleEvent>
    val subtitles: LiveData<SubtitleItem>
}

/** Where the subtitles of an event in one language come from. */
interface SubtitleProvider {
    fun subtitles(eventId: String, language: String): Flow<SubtitleEvent>
}

sealed interface SubtitleEvent

/** One caption line: partial while it is being spoken, final once it is done. */
data class SubtitleItem(val text: String, val isFinal: Boolean) : SubtitleEvent

/** SubtitleSession's run: collects the provider's subtitles into the session until cancelled or failed. */
class SubtitleLoadJob(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val session: SubtitleSession,
    private val eventId: String,
    private val languageCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.subtitleProvider.value.subtitles(eventId, languageCode)
            .catch { SubtitleErrorHandler(this, it) }
            .collect(SubtitleCollector(session))
    }
}
