package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** A network state reported by a StateProvider. */
typealias WifiState = NetworkState

/** Gives the states of a watched network as they come. */
interface StateProvider {
    fun stateFlow(): Flow<WifiState>
}

/** The report still waiting (wiFiStateChangedJob) for the state last seen. */
class ValueHolder(var value: Job? = null)

/**
 * Each state cancels the report still pending for the one before, then waits in the manager's
 * scope (wiFiStateChangedJob) to report it.
 */
class StateCollector(
    private val pending: ValueHolder,
    private val manager: BaseConnectionManager,
    private val onStateChanged: (WifiState) -> Unit,
) : FlowCollector<WifiState> {
    override suspend fun emit(value: WifiState) {
        pending.value?.cancel()
        // The wait runs on the main thread, where the video SDK reports too.
        pending.value = manager.launch(Dispatchers.Main) { wiFiStateChangedJob(manager, value, onStateChanged) }
    }
}
