package app.core

import android.os.Parcel
import android.os.Parcelable

/** The event of a loaded room: its id, name and description. */
data class ModelEvent(val id: String, val name: String?, val description: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelEvent> {
        override fun createFromParcel(parcel: Parcel) = ModelEvent(parcel.readString()!!, parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ModelEvent?> = arrayOfNulls(size)
    }
}
