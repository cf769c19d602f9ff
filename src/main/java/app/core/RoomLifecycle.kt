package app.core

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * A room screen's view model as its screen drives it: attached, detached, its connection-test states, streams of the
 * room appearing and going. The connection test's screen side (ConnectionTestController) reads the test's states
 * through getState, starts the test with onTestPassed once the microphone may be used, and stops it with cancel.
 */
interface RoomLifecycle {
    val streamStates: SingleLiveEvent<StreamState>

    fun onAttach(context: Context)

    fun onDetach()

    fun onStreamAvailable(streamId: String)

    fun onStreamRemoved(streamId: String)

    fun getState(): LiveData<StreamState>

    fun onTestPassed(context: Context)

    fun cancel()
}
