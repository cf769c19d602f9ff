/*
 * Pairs a requested user role with whether video is present, and derives the role that actually
 * applies.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class RoleRequest {

    @NotNull
    public final UserRole requestedRole;

    public final boolean hasVideo;

    public RoleRequest(@NotNull UserRole requestedRole, boolean hasVideo) {
        Intrinsics.checkNotNullParameter(requestedRole, "requestedRole");
        this.requestedRole = requestedRole;
        this.hasVideo = hasVideo;
    }
    @NotNull
    public final UserRole getEffectiveRole() {
        // A video role without video is downgraded to audio-only, and every other role passes
        // through unchanged. For example, PARTICIPANT_HAS_VIDEO with hasVideo false yields
        // PARTICIPANT_AUDIO_ONLY.
        return this.requestedRole == UserRole.PARTICIPANT_AUDIO_ONLY ? UserRole.PARTICIPANT_AUDIO_ONLY : (this.requestedRole == UserRole.PARTICIPANT_HAS_VIDEO && hasVideo)
                ? UserRole.PARTICIPANT_HAS_VIDEO : (this.requestedRole == UserRole.PARTICIPANT_HAS_VIDEO) ? UserRole.PARTICIPANT_AUDIO_ONLY : this.requestedRole;
    }
}
