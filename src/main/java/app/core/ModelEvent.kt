package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The event of a loaded room: its id, name and description, whether the event gives its
 * participants transcripts (its transcriptAccess toggle), lets its audience use auto-volume, and
 * plays the floor while an interpreter is silent.
 */
data class ModelEvent @JvmOverloads constructor(
    val id: String,
    val name: String?,
    val description: String?,
    val transcriptAccess: Boolean = false,
    val audienceAccessToAutoVolume: Boolean = true,
    val floorToLanguageOnInterpreterSilence: Boolean = true,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeInt(if (transcriptAccess) 1 else 0)
        out.writeInt(if (audienceAccessToAutoVolume) 1 else 0)
        out.writeInt(if (floorToLanguageOnInterpreterSilence) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelEvent> {
        override fun createFromParcel(parcel: Parcel) =
            ModelEvent(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readInt() == 1, parcel.readInt() == 1, parcel.readInt() == 1)

        override fun newArray(size: Int): Array<ModelEvent?> = arrayOfNulls(size)
    }
}
