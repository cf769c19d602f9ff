/*
 * Base for named room events. Subclasses supply getName, the static events set lists six
 * recognised event names, and a SignalParser companion is created when the class loads.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class RoomEvent {

    @NotNull
    public final String name;

    public RoomEvent(final String name) {
        this.name = name;
    }

    /**
     * Extra constructor taking a marker argument that is ignored; it delegates to the name-only
     * constructor.
     */
    public RoomEvent(final String str, final DefaultConstructorMarker marker) {
        this(str);
    }

    @NotNull
    public static final SignalParser Companion;

    /**
     * Lookups are exact string matches, so any other spelling or case is outside the set.
     */
    @NotNull
    public static final Set<String> events = kotlin.collections.SetsKt.setOf("update-streaming-state", "sync-speaker-data", "toggle-speaker-audio", "update-mute-state", "speaker-force-logout", "user-force-logout");

    @NotNull
    public abstract String getName();

    public static final Set<String> getEvents() {
        return RoomEvent.events;
    }

    static {
        Companion = new SignalParser(null);
    }
}
