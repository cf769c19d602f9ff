package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What the MFA screen's countdown shows. */
sealed class MfaViewState

/** Seconds left before a new passcode may be requested (template_request_passcode_time). */
data class CountdownValue(val seconds: String) : MfaViewState()

/** The countdown reached zero: "request new passcode" is offered. */
object CountdownFinished : MfaViewState()

/** Runs the passcode countdown (CountdownTickJob) in the view model's scope; start restarts it. */
class MfaStoreFactory(private val viewModel: ViewModel) {
    val updates = MutableLiveData<MfaViewState>()
    private var job: Job? = null

    fun start() {
        job?.cancel()
        job = viewModel.viewModelScope.launch { CountdownTickJob(this@MfaStoreFactory).run() }
    }

    fun cancel() {
        job?.cancel()
    }
}

typealias MfaTimer = MfaStoreFactory
