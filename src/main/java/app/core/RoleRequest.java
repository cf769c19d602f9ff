package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class RoleRequest {

    @NotNull
    public final ParticipantRole requestedRole;

    public final boolean hasVideo;

    public RoleRequest(@NotNull ParticipantRole requestedRole, boolean hasVideo) {
        Intrinsics.checkNotNullParameter(requestedRole, "requestedRole");
        this.requestedRole = requestedRole;
        this.hasVideo = hasVideo;
    }
    @NotNull
    public final ParticipantRole getEffectiveRole() {
        return this.requestedRole == ParticipantRole.PARTICIPANT_AUDIO_ONLY ? ParticipantRole.PARTICIPANT_AUDIO_ONLY : (this.requestedRole == ParticipantRole.PARTICIPANT_HAS_VIDEO && hasVideo)
                ? ParticipantRole.PARTICIPANT_HAS_VIDEO : (this.requestedRole == ParticipantRole.PARTICIPANT_HAS_VIDEO) ? ParticipantRole.PARTICIPANT_AUDIO_ONLY : this.requestedRole;
    }
}
