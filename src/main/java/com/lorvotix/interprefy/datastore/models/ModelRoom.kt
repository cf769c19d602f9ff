/*
 * Carries an event, its stream sessions and the user's role across a Parcel by hand. writeToParcel
 * writes the event, the session count, each session and then the role's name. createFromParcel
 * reads them back in that same order, so a change to one side must be mirrored in the other.
 */
package com.lorvotix.interprefy.datastore.models

import android.os.Parcel
import android.os.Parcelable
import app.core.ModelEvent
import app.core.StreamSession
import app.core.TokenRequest

data class ModelRoom(
    val event: ModelEvent,
    val sessions: List<StreamSession>,
    val userRole: TokenRequest
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        event.writeToParcel(out, flags)
        out.writeInt(sessions.size)
        for (s in sessions) {
            s.writeToParcel(out, flags)
        }
        out.writeString(userRole.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelRoom> {
        override fun createFromParcel(parcel: Parcel): ModelRoom {
            val event = ModelEvent.CREATOR.createFromParcel(parcel)
            // The count written before the sessions bounds the loop below; a count of 0 gives an
            // empty list.
            val sessionsSize = parcel.readInt()
            val sessions = ArrayList<StreamSession>(sessionsSize)
            for (i in 0 until sessionsSize) {
                sessions.add(StreamSession.CREATOR.createFromParcel(parcel))
            }
            val userRole = TokenRequest.valueOf(parcel.readString()!!)
            return ModelRoom(event, sessions, userRole)
        }

        override fun newArray(size: Int): Array<ModelRoom?> = arrayOfNulls(size)
    }
}
