/*
 * StreamAction that carries a stream name; the constructor rejects a null name through the Kotlin
 * null check before storing it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NamedStream extends StreamAction {
    @NotNull
    public final String streamName;

    public NamedStream(@NotNull String streamName) {
        super(null);
        Intrinsics.checkNotNullParameter(streamName, "streamName");
        this.streamName = streamName;
    }
}
