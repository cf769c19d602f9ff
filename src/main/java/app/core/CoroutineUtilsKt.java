package app.core;

import kotlinx.coroutines.flow.Flow;
import TelraLix.cd5;
import TelraLix.co5;
import TelraLix.qp5;
import TelraLix.rf5;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineUtilsKt {
    // Collects the stream, discarding every value
    @Nullable
    public static final Object awaitUnit(@NotNull Flow<?> stream, @NotNull rf5<? super cd5> cont) {
        Object result = stream.collectInto(NoOpCollector.INSTANCE, cont);
        // A suspended collection must hand back the suspension marker unchanged; a completed
        // collection returns cd5.a instead of the collector's result.
        return result == CoroutineIntrinsics.suspendedMarker() ? result : cd5.a;
    }

    @NotNull
    public static final <T> qp5 collectIn(@NotNull Flow<? extends T> stream, @NotNull co5 scope) {
        return kotlinx.coroutines.BuildersKt.launch(scope, null, null, new LaunchInJob(stream, null), 3, null);
    }
}
