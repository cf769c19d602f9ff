package app.core;

/**
 * An event's switches as EventAccessState reads and sets them: isEnabled() the one it keeps for
 * the audience, isCombined() the one it keeps when the event has more than one session,
 * isAutoVolume() auto-volume.
 */
public final class EventInfo {
    public final boolean enabled;
    public final boolean combined;
    public final boolean autoVolume;

    public EventInfo(boolean enabled, boolean combined, boolean autoVolume) {
        this.enabled = enabled;
        this.combined = combined;
        this.autoVolume = autoVolume;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isCombined() {
        return combined;
    }

    public final boolean isAutoVolume() {
        return autoVolume;
    }

    /**
     * A copy of the event with the switches given in argument 5, 8 and 9 (0-based 4, 7 and 8) where
     * their bit of mask is clear; the other arguments are not kept here.
     */
    public static EventInfo copy(EventInfo event, Object a0, Object a1, Object a2, Object a3, boolean enabled, boolean a5,
                                 boolean a6, boolean combined, boolean autoVolume, boolean a9, boolean a10, Object a11,
                                 int mask, Object marker) {
        return new EventInfo((mask & 16) != 0 ? event.enabled : enabled, (mask & 128) != 0 ? event.combined : combined,
                (mask & 256) != 0 ? event.autoVolume : autoVolume);
    }
}
