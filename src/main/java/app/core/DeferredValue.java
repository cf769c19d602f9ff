package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeferredValue<T> extends BackgroundJob {

    @Nullable
    Object await(@NotNull ResumeCallback<? super T> continuation);

}
