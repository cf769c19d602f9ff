package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The sessions the user takes part in (listens or speaks) while the manager runs, by the room's
 * session ids; the service tracks their usage.
 */
class Messenger(private val manager: BaseConnectionManager) {

    private val active = MutableStateFlow<Set<String>>(emptySet())

    val speakers: StateFlow<Set<String>> = active.asStateFlow()

    private var started = false

    fun isStarted(): Boolean = started

    fun start() {
        started = true
    }

    fun add(id: String) {
        active.value = active.value + id
    }

    fun remove(id: String) {
        active.value = active.value - id
    }

    /** The user takes part in nothing any more. */
    fun release() {
        started = false
        active.value = emptySet()
    }
}

/**
 * The usage of the room sessions that [manager]'s user takes part in: new ones are counted in (the tracker starts
 * if the service has not started it yet), left ones end their usage.
 */
suspend fun BaseInterpretationService.trackUsage(manager: BaseConnectionManager) {
    var tracked = emptySet<String>()
    manager.messenger.speakers.collect { ids ->
        val tracker = statTracker ?: return@collect
        val counted = (ids - tracked).mapNotNull { it.toIntOrNull() }
        if (counted.isNotEmpty() && !tracker.isActive) tracker.start()
        counted.forEach { tracker.addCount(it) }
        (tracked - ids).mapNotNull { it.toIntOrNull() }.forEach { tracker.addDuration(it) }
        tracked = ids
    }
}
