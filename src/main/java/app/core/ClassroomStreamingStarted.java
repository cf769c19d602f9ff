/*
 * Immutable classroom event that records whether audio and video were available when streaming
 * started. Equality, hashing and the string form all use both flags, so two events with the same
 * flags are equal.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassroomStreamingStarted
extends ClassroomEvent {
    public final boolean audioAvailable;
    public final boolean videoAvailable;

    public ClassroomStreamingStarted(boolean audioAvailable, boolean videoAvailable) {
        // The ClassroomEvent superclass receives null as its only constructor argument.
        super(null);
        this.audioAvailable = audioAvailable;
        this.videoAvailable = videoAvailable;
    }

    public final boolean isVideoAvailable() {
        return this.videoAvailable;
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof ClassroomStreamingStarted)) {
            return false;
        }
        ClassroomStreamingStarted classroomStreamingStarted = (ClassroomStreamingStarted)object;
        if (this.audioAvailable != classroomStreamingStarted.audioAvailable) {
            return false;
        }
        return this.videoAvailable == classroomStreamingStarted.videoAvailable;
    }

    public int hashCode() {
        int audio = this.audioAvailable ? 1 : 0;
        int video = this.videoAvailable ? 1 : 0;
        // Folds the flags as audio*31+video, so the four combinations hash to 0, 1, 31 and 32 and
        // never collide.
        return audio * 31 + video;
    }

    @NotNull
    public String toString() {
        return "ClassroomStreamingStarted(audioAvailable=" + this.audioAvailable + ", videoAvailable=" + this.videoAvailable + ')';
    }
}
