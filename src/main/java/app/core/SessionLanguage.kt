package app.core

import android.os.Parcel
import android.os.Parcelable

/** The language of a room session: its display name and its code ("floor" for the floor). */
data class SessionLanguage(val name: String, val code: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionLanguage> {
        override fun createFromParcel(parcel: Parcel) = SessionLanguage(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SessionLanguage?> = arrayOfNulls(size)
    }
}
