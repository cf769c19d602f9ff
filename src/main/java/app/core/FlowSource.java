/*
 * Contract for a source of seven event streams, covering configuration, connection, invalid open
 * playback, language, playback, room and network-error events, each returned as a non-null
 * Transition.
 */
package app.core;

import androidx.transition.Transition;
import org.jetbrains.annotations.NotNull;

public interface FlowSource {
    @NotNull
    Transition configurationEventsFlow();

    @NotNull
    Transition connectionEventsFlow();

    @NotNull
    Transition invalidOpenPlaybackEventsFlow();

    @NotNull
    Transition languageEventsFlow();

    @NotNull
    Transition playbackEventsFlow();

    @NotNull
    Transition roomEventsFlow();

    @NotNull
    Transition networkErrorEventsFlow();
}
