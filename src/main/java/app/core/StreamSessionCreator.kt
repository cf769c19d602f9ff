package app.core

import android.os.Parcel
import android.os.Parcelable
import com.lorvotix.interprefy.datastore.models.Transport

/** Reads a StreamSession back in the order StreamSession.writeToParcel writes it. */
class StreamSessionCreator : Parcelable.Creator<StreamSession> {

    override fun createFromParcel(parcel: Parcel): StreamSession {
        val id = parcel.readInt()
        val sessionId = parcel.readString()!!
        val token = parcel.readString()!!
        val language = SessionLanguage.createFromParcel(parcel)
        val isFloor = parcel.readInt() != 0
        val transport = List(parcel.readInt()) { parcel.readValue(Transport::class.java.classLoader) as Transport }
        return StreamSession(id, sessionId, token, language, isFloor, transport)
    }

    override fun newArray(size: Int) = arrayOfNulls<StreamSession>(size)
}
