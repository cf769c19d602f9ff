package app.core

import kotlinx.coroutines.delay

/** Job that runs the MFA countdown */
class CountdownTickJob(private val timer: MfaTimer) {
    /** Tick countdown once per second */
    suspend fun run() {
        // Counts 420 one-second ticks, seven minutes; the last value posted before
        // CountdownFinished is 1.
        var timerCurrent = 420
        timer.updates.postValue(CountdownValue("$timerCurrent"))
        while (timerCurrent >= 1) {
            timer.updates.postValue(CountdownValue(timerCurrent.toString()))
            delay(1000)
            timerCurrent--
        }
        timer.updates.postValue(CountdownFinished)
    }
}
