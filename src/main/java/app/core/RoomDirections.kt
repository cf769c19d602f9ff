package app.core

import androidx.navigation.NavDirections
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.datastore.models.ModelRoom

// The token screen's directions to the role screens (RoomStateFactory), with the room as
// "roomInfo", in the order of the MFA screen's (RoomState2).

class JoinedState(room: ModelRoom) : NavDirections by RoomState2(R.id.fragmentAudienceAudio, room)

class ConnectingDirection(room: ModelRoom) : NavDirections by RoomState2(R.id.fragmentAudienceAudioVideo, room)

class LiveState(room: ModelRoom) : NavDirections by RoomState2(R.id.fragmentInterpreter, room)

class ClosedState(room: ModelRoom) : NavDirections by RoomState2(R.id.fragmentSpeaker, room)
