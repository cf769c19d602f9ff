package app.core;

import org.jetbrains.annotations.NotNull;

public final class NamedStream extends StreamEvent {
    @NotNull
    public final String streamName;

    public NamedStream(@NotNull String streamName) {
        ConversationHelper.checkParameterNotNull(streamName, "streamName");
        super(null);
        this.streamName = streamName;
    }
}
