package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/** Emits [this] flow's values only while [lifecycle] is at least [minActiveState]. */
fun <T> Flow<T>.flowWithLifecycle(lifecycle: Lifecycle, minActiveState: Lifecycle.State = Lifecycle.State.STARTED): Flow<T> =
    channelFlow {
        lifecycle.whenStateAtLeast(minActiveState) {
            this@flowWithLifecycle.collect { send(it) }
        }
    }
