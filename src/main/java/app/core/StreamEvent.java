/*
 * StreamAction variant carrying a stream name and whether it is enabled; the name is null-checked
 * on construction and both fields are final.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class StreamEvent extends StreamAction {
    @NotNull
    public final String streamName;
    public final boolean enabled;

    public StreamEvent(@NotNull String streamName, boolean enabled) {
        super(null);
        Intrinsics.checkNotNullParameter(streamName, "streamName");
        this.streamName = streamName;
        this.enabled = enabled;
    }
}
