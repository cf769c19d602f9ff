package app.core

import android.os.Parcel
import android.os.Parcelable

/** The event a room belongs to, as the role screens read it. */
data class ModelEvent(
    val id: String,
    val name: String,
    val displayName: String,
    val allowAudienceVideo: Boolean,
    val transcriptAccess: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(displayName)
        out.writeInt(if (allowAudienceVideo) 1 else 0)
        out.writeInt(if (transcriptAccess) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ModelEvent> {
        override fun createFromParcel(parcel: Parcel) = ModelEvent(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ModelEvent>(size)
    }
}
