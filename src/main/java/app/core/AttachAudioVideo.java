/*
 * Immutable value object holding what a publisher task needs to attach media: an Android Context,
 * a name, an OpenTok Session and flags for audio and video. Equality and hashing cover all five
 * fields, so two instances built from equal arguments compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.opentok.android.Session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AttachAudioVideo extends SpeakerAction implements PublisherTask {
    @NotNull
    public final Context context;
    @NotNull
    public final String name;
    @NotNull
    public final Session session;
    public final boolean forAudio;
    public final boolean forVideo;

    public AttachAudioVideo(@NotNull Context context, @NotNull String name, @NotNull Session session, boolean forAudio, boolean forVideo) {
        super(null);
        this.context = context;
        this.name = name;
        this.session = session;
        this.forAudio = forAudio;
        this.forVideo = forVideo;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }

    public final boolean getForAudio() {
        return this.forAudio;
    }

    public final boolean getForVideo() {
        return this.forVideo;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttachAudioVideo)) {
            return false;
        }
        AttachAudioVideo other = (AttachAudioVideo) o;
        if (!Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session, other.session)) {
            return false;
        }
        if (this.forAudio != other.forAudio) {
            return false;
        }
        // Fields are checked in the same order that hashCode folds them, and the first mismatch
        // returns false.
        return this.forVideo == other.forVideo;
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold over the fields in declaration order, where each boolean adds 1 when
        // true. Example: with context, name and session hashing to 1, 2 and 3 and both flags true,
        // ((1*31+2)*31+3)*31 = 31806, then (31806+1)*31 = 986017, plus 1 gives 986018.
        int result = ((this.context.hashCode() * 31 + this.name.hashCode()) * 31 + this.session.hashCode()) * 31;
        result = (result + (this.forAudio ? 1 : 0)) * 31;
        return result + (this.forVideo ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "AttachAudioVideo(context=" + this.context + ", name=" + this.name + ", session=" + this.session
                + ", forAudio=" + this.forAudio + ", forVideo=" + this.forVideo + ")";
    }
}
