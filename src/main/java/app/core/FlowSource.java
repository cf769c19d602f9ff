package app.core;

import org.jetbrains.annotations.NotNull;

public interface FlowSource {
    @NotNull
    Transition2 configurationEventsFlow();

    @NotNull
    Transition2 connectionEventsFlow();

    @NotNull
    Transition2 invalidOpenPlaybackEventsFlow();

    @NotNull
    Transition2 languageEventsFlow();

    @NotNull
    Transition2 playbackEventsFlow();

    @NotNull
    Transition2 roomEventsFlow();

    @NotNull
    Transition2 networkErrorEventsFlow();
}
