/*
 * Combines a user role, feature toggles, an event and its stream sessions to derive the event
 * settings. buildEvent returns a copy of the event. In that copy, the enabled flag comes from the
 * event only for audience users. The combined and auto-volume flags are kept only when there are
 * at least two sessions. isToggleEnabled takes auto-volume from the toggles for audience users and
 * from the event for every other role.
 */
package app.core;

import com.lorvotix.interprefy.authorization.rest.Toggles;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class EventAccessState {
    @NotNull
    public final EventInfo event;
    @NotNull
    public final List<StreamSession> sessions;
    @NotNull
    public final Toggles toggles;
    @NotNull
    public final UserRole userRole;

    public EventAccessState(@NotNull UserRole tokenRequest, @NotNull Toggles toggles, @NotNull EventInfo event, @NotNull List<StreamSession> sessions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenRequest, "userRole");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toggles, "toggles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessions, "sessions");
        this.userRole = tokenRequest;
        this.toggles = toggles;
        this.event = event;
        this.sessions = sessions;
    }

    public final boolean isToggleEnabled() {
        boolean enabled;
        if (this.userRole.isAudience()) {
            Boolean value = this.toggles.getAudienceAutoVolumeExtended();
            // A missing toggle value counts as disabled.
            enabled = value == null ? false : value.booleanValue();
        } else {
            enabled = this.event.isAutoVolume();
        }
        return enabled;
    }

    @NotNull
    public final EventInfo buildEvent() {
        // Every non-audience role gets an enabled event.
        boolean enabled = true;
        if (this.userRole.isAudience()) {
            enabled = this.event.isEnabled();
        }
        // With zero or one session, combined and auto-volume are forced to false. For example, an
        // audience user with two sessions and an event that is enabled and combined gets combined
        // true.
        if (this.sessions.size() > 1) {
            boolean combined = enabled && this.event.isCombined();
            EventInfo current = this.event;
            return EventInfo.copy(current, null, null, null, null, enabled, false, false, combined, isToggleEnabled(), false, false, null, 3695, null);
        }
        EventInfo current = this.event;
        return EventInfo.copy(current, null, null, null, null, enabled, false, false, false, false, false, false, null, 3695, null);
    }
}
