/*
 * Rebuilds a StreamSession field by field from a Parcel and supplies typed arrays of it; a
 * reordered, added or missing read shifts every later value out of place.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvotix.interprefy.datastore.models.Transport;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a StreamSession in the order StreamSession.writeToParcel writes it.
 */
public final class StreamSessionCreator implements Parcelable.Creator<StreamSession> {
    @Override
    @NotNull
    public StreamSession createFromParcel(@NotNull Parcel parcel) {
        int sessionId = parcel.readInt();
        String streamSessionId = parcel.readString();
        String streamSessionToken = parcel.readString();
        SessionLanguage language = SessionLanguage.CREATOR.createFromParcel(parcel);
        // The boolean travels as an int: any nonzero value reads as true, zero as false.
        boolean isFloor = parcel.readInt() != 0;
        // The element count precedes the elements; zero yields an empty list, and the count also
        // sizes the list up front.
        int count = parcel.readInt();
        List<Transport> transport = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            transport.add((Transport) parcel.readValue(Transport.class.getClassLoader()));
        }
        return new StreamSession(sessionId, streamSessionId, streamSessionToken, language, isFloor, transport);
    }

    @Override
    @NotNull
    public StreamSession[] newArray(int size) {
        return new StreamSession[size];
    }
}
