package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** What the MFA screen's countdown shows. */
sealed class MfaViewState

/** Seconds left before a new passcode may be requested (template_request_passcode_time). */
data class CountdownValue(val time: String) : MfaViewState()

/** The countdown reached zero: "request new passcode" is offered. */
object CountdownFinished : MfaViewState()

/** The passcode countdown of a view model: a JobHolder in its scope; start restarts it. */
fun MfaStoreFactory(viewModel: ViewModel) = JobHolder(viewModel.viewModelScope)

typealias MfaTimer = JobHolder

/** The coroutine that JobHolder.start launches: the countdown (CountdownTickJob) into the holder's updates. */
class JobHolderStartBlock(private val holder: JobHolder, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CountdownTickJob(holder).run()
}
