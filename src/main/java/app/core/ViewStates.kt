/*
 * Concrete ViewState values: the loading object and the error message also count as StreamState,
 * and the others carry an optional name, a token to prefill, or a ModelRoom.
 */
package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom

object LoadingState : ViewState(), StreamState

class ErrorState(val message: String) : ViewState(), StreamState

class NameEntryState(val name: String?) : ViewState()

class PrefillTokenEvent(val token: String) : ViewState()

class InterpreterState(val room: ModelRoom) : ViewState()

class SpeakerState(val room: ModelRoom) : ViewState()

class ParticipantVideoState(val room: ModelRoom) : ViewState()

class ParticipantAudioOnlyState(val room: ModelRoom) : ViewState()
