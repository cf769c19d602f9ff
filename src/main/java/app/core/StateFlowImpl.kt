package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("UNCHECKED_CAST")
class StateFlowImpl<T>(
    initialState: Any,
) : AbstractSharedFlow<StateFlowSlot>(),
    MutableStateFlow<T>,
    Flow<T> {
    /**
     * Null is stored as nullSentinel, so a null expectedState in updateState can mean "no
     * comparison".
     */
    private val _state = atomic<Any?>(initialState)
    private var sequence = 0 // serializes updates, value update is in process when sequence is odd

    override var value: T
        get() {
            val state = _state.value
            return if (state === SentinelValues.nullSentinel) null as T else state as T
        }
        set(value) {
            updateState(null, value ?: SentinelValues.nullSentinel)
        }

    override suspend fun emit(value: T) {
        // Never suspends. It is the same as setting value.
        this.value = value
    }

    override fun compareAndSet(
        expect: T,
        update: T,
    ): Boolean =
        updateState(
            expect ?: SentinelValues.nullSentinel,
            update ?: SentinelValues.nullSentinel,
        )

    override suspend fun collect(collector: FlowCollector<T>) {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // Use the most recent state so that stale values are conflated
                val newState = _state.value
                // always check for cancellation
                collectorJob?.ensureActive()

                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === SentinelValues.nullSentinel) null as T else newState as T)

                    // Note: if exception is thrown here, then this method throws anyway,
                    // so there is no need to undo oldState = newState
                    oldState = newState
                }

                // A pending slot means an update happened since the last check; taking the mark
                // clears it. Otherwise the loop suspends until updateState marks the slot.
                if (!slot.takePending()) {
                    slot.awaitPending()
                }
            }
        } finally {
            // Runs on cancellation and on a collector exception too, so the slot is always
            // returned.
            freeSlot(slot)
        }
    }

    override fun createSlot() = StateFlowSlot()

    override fun createSlotArray(size: Int): Array<StateFlowSlot?> = arrayOfNulls(size)

    /**
     * Sets the state; returns false only when [expectedState] is given and does not match.
     */
    fun updateState(
        expectedState: Any?,
        newState: Any,
    ): Boolean {
        var curSlots: Array<StateFlowSlot?>? = slots // read without the lock, the value is not used
        var seq: Int
        synchronized(this) {
            val oldState = _state.value
            // A non-null expectedState must equal the current state, or nothing changes.
            if (expectedState != null && oldState != expectedState) return false // CAS support
            // Setting an equal value notifies nobody, yet compareAndSet still reports success.
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state.value = newState
            // Example: an idle sequence of 4 becomes 5 here. A concurrent update moves it to 7, so
            // this thread sees 7, which differs from 5, and notifies again. It then sets 8 (even
            // means idle).
            seq = sequence
            if (seq and 1 != 0) { // if update is already in process
                sequence = seq + 2 // change sequence to notify an update
                return true // and we are done -- the active update will do the job
            }
            seq++ // make sequence odd
            sequence = seq
            curSlots = slots // read current reference to collectors under lock
        }
        // Notify collectors outside the lock, repeating while other updates change the sequence
        while (true) {
            // Benign race on element read from array
            curSlots?.forEach {
                // Marks each collector slot so its loop re-reads _state.
                it?.makePending()
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (sequence == seq) {
                    // Back to even, so the next update starts its own notification pass.
                    sequence = seq + 1
                    return true // done
                }
                seq = sequence
                curSlots = slots // re-read current slot references under lock
            }
        }
    }
}
