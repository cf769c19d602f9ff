package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvotix.interprefy.datastore.models.Transport;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable session value. Equality, hashing and the parcel layout all cover the six fields in
 * declaration order.
 */
public final class StreamSession implements Parcelable {

    public final int sessionId;

    @NotNull
    public final String streamSessionId;

    @NotNull
    public final String streamSessionToken;

    @NotNull
    public final SessionLanguage language;

    public final boolean isFloor;

    @NotNull
    public final List<Transport> transport;

    @NotNull
    public static final Creator<StreamSession> CREATOR = new StreamSessionCreator();

    public StreamSession(int sessionId, @NotNull String streamSessionId, @NotNull String streamSessionToken,
        @NotNull SessionLanguage language, boolean isFloor, @NotNull List<? extends Transport> transport) {
        Intrinsics.checkNotNullParameter(streamSessionId, "streamSessionId");
        Intrinsics.checkNotNullParameter(streamSessionToken, "streamSessionToken");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(transport, "transport");
        this.sessionId = sessionId;
        this.streamSessionId = streamSessionId;
        this.streamSessionToken = streamSessionToken;
        this.language = language;
        this.isFloor = isFloor;
        this.transport = (List<Transport>) transport;
    }

    /**
     * Default-argument constructor. Bit 0x20 of mask swaps transport for an empty list, and no
     * other bit is read.
     */
    public StreamSession(int sessionId, String streamSessionId, String streamSessionToken,
        SessionLanguage language, boolean isFloor, List transport, int mask, DefaultConstructorMarker marker) {
        this(sessionId, streamSessionId, streamSessionToken, language, isFloor,
            (mask & 0x20) != 0 ? kotlin.collections.CollectionsKt.emptyList() : transport);
    }

    /**
     * Each set mask bit keeps that field from streamSession instead of the argument: 1 sessionId,
     * 2 id, 4 token, 8 language, 0x10 isFloor, 0x20 transport. For example, mask 0x21 keeps
     * sessionId and transport.
     */
    public static StreamSession copyWithDefaults(StreamSession streamSession, int sessionId, String streamSessionId,
        String streamSessionToken, SessionLanguage language, boolean isFloor, List transport, int mask, Object marker) {
        return streamSession.copy((mask & 1) != 0 ? streamSession.sessionId : sessionId,
            (mask & 2) != 0 ? streamSession.streamSessionId : streamSessionId,
            (mask & 4) != 0 ? streamSession.streamSessionToken : streamSessionToken,
            (mask & 8) != 0 ? streamSession.language : language,
            (mask & 0x10) != 0 ? streamSession.isFloor : isFloor,
            (mask & 0x20) != 0 ? streamSession.transport : transport);
    }

    @NotNull
    public final StreamSession copy(int sessionId, @NotNull String streamSessionId,
        @NotNull String streamSessionToken, @NotNull SessionLanguage language, boolean isFloor,
        @NotNull List<? extends Transport> transport) {
        Intrinsics.checkNotNullParameter(streamSessionId, "streamSessionId");
        Intrinsics.checkNotNullParameter(streamSessionToken, "streamSessionToken");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(transport, "transport");
        return new StreamSession(sessionId, streamSessionId, streamSessionToken, language, isFloor,
            transport);
    }

    public final int getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final SessionLanguage getLanguage() {
        return this.language;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @NotNull
    public final String getStreamSessionId() {
        return this.streamSessionId;
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StreamSession)) {
            return false;
        }
        StreamSession streamSession = (StreamSession)object;
        if (this.sessionId != streamSession.sessionId) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.streamSessionId, (Object)streamSession.streamSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.streamSessionToken, (Object)streamSession.streamSessionToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, streamSession.language)) {
            return false;
        }
        if (this.isFloor != streamSession.isFloor) {
            return false;
        }
        return Intrinsics.areEqual(this.transport, streamSession.transport);
    }

    public int hashCode() {
        int result = Integer.hashCode(this.sessionId);
        // Fields fold with multiplier 31 in equals order and booleans count as 1 or 0, so the hash
        // stays consistent with equals.
        result = (result * 31 + this.streamSessionId.hashCode()) * 31 + this.streamSessionToken.hashCode();
        result = (result * 31 + this.language.hashCode()) * 31;
        int floor = this.isFloor ? 1 : 0;
        return (result + floor) * 31 + this.transport.hashCode();
    }

    @NotNull
    public final String getStreamSessionToken() {
        return this.streamSessionToken;
    }

    @NotNull
    public final List<Transport> getTransport() {
        return this.transport;
    }

    public final boolean isFloor() {
        return this.isFloor;
    }

    @NotNull
    public String toString() {
        return "ModelSession(id=" + this.sessionId + ", streamSessionId=" + this.streamSessionId + ", streamSessionToken=" + this.streamSessionToken + ", language=" + this.language + ", isFloor=" + this.isFloor + ", transport=" + this.transport + ')';
    }

    /**
     * Write order is sessionId, id, token, language, isFloor, transport count, then each element.
     * The reading side must consume in exactly this order.
     */
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.sessionId);
        parcel.writeString(this.streamSessionId);
        parcel.writeString(this.streamSessionToken);
        this.language.writeToParcel(parcel, flags);
        // isFloor goes out as an int, 1 for true and 0 for false.
        parcel.writeInt((int)(this.isFloor ? 1L : 0L));
        List<Transport> transportList = this.transport;
        // The count comes first so the reader knows how many values follow. An empty list writes
        // only 0.
        parcel.writeInt(transportList.size());
        for (Object transport : transportList) {
            parcel.writeValue(transport);
        }
    }
}
