/*
 * Carries the MFA screen's arguments as a Parcelable so they can be passed in a bundle or saved
 * state. writeToParcel and createFromParcel must keep the same field order. Enums travel as their
 * names, and the Boolean travels as an Int.
 */
package com.lorvotix.interprefy.authorization.data

import android.os.Parcel
import android.os.Parcelable
import app.core.MfaRequest
import app.core.TokenRequest

data class ModelMfaScreenParams(
    val eventId: String,
    val token: String,
    val mfa: MfaRequest,
    val userRole: TokenRequest,
    val useLargeStreams: Boolean
) : Parcelable {
    /**
     * Reads fields in the exact order they are written. A null string throws at `!!`, and an
     * unknown enum name makes valueOf throw IllegalArgumentException.
     */
    private class ParamsCreator : Parcelable.Creator<ModelMfaScreenParams> {
        override fun createFromParcel(
            source: Parcel
        ): ModelMfaScreenParams = ModelMfaScreenParams(
            eventId = source.readString()!!,
            token = source.readString()!!,
            mfa = MfaRequest.valueOf(
                source.readString()!!
            ),
            userRole = TokenRequest.valueOf(
                source.readString()!!
            ),
            useLargeStreams = source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ModelMfaScreenParams?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelMfaScreenParams> = ParamsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(eventId)
        dest.writeString(token)
        dest.writeString(mfa.name)
        dest.writeString(userRole.name)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (useLargeStreams) 1 else 0)
    }
}
