package app.core

import android.os.Parcel
import android.os.Parcelable

/** The language of a stream session: its name and code ("floor" for the floor). */
data class SessionLanguage(val name: String, val code: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(code)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SessionLanguage> {
        override fun createFromParcel(parcel: Parcel) = SessionLanguage(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SessionLanguage>(size)
    }
}
