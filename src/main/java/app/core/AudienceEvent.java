package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An event a role service emits to its screen (BaseInterpretationService.eventFlow).
 */
public abstract class AudienceEvent {
    public AudienceEvent(DefaultConstructorMarker marker) {
    }
}
