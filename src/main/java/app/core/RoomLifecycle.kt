package app.core

import android.content.Context

/** A room screen's view model as its screen drives it: attached, detached, its connection-test states, streams of the room appearing and going. */
interface RoomLifecycle {
    val streamStates: SingleLiveEvent<StreamState>

    fun onAttach(context: Context)

    fun onDetach()

    fun onStreamAvailable(streamId: String)

    fun onStreamRemoved(streamId: String)
}
