package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NamedStream extends StreamEvent {
    @NotNull
    public final String streamName;

    public NamedStream(@NotNull String streamName) {
        Intrinsics.checkParameterNotNull(streamName, "streamName");
        super(null);
        this.streamName = streamName;
    }
}
