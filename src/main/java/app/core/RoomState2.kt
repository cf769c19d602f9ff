package app.core

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.datastore.models.ModelRoom

/** A direction out of the MFA screen (MfaNavigation): one of nav_main's actionMfaTo* actions with the room as "roomInfo". */
class RoomState2(private val action: Int, private val room: ModelRoom) : NavDirections {
    override fun getActionId() = action

    override fun getArguments(): Bundle = bundleOf("roomInfo" to room)

    companion object {
        /** The audience that only listens. */
        fun toFirstStep(room: ModelRoom) = RoomState2(R.id.actionMfaToMeetingRoom, room)

        /** The audience with video. */
        fun toSecondStep(room: ModelRoom) = RoomState2(R.id.actionMfaToMeetingRoomAsInitiator, room)

        fun toThirdStep(room: ModelRoom) = RoomState2(R.id.actionMfaToSession, room)

        fun toFourthStep(room: ModelRoom) = RoomState2(R.id.actionMfaToBroadcast, room)
    }
}
