package app.core;

import org.jetbrains.annotations.NotNull;

public interface ObserverChannel extends CoroutineElement {

    @NotNull
    ObserverKey DEFAULT = ObserverKey.INSTANCE;

    @NotNull
    <T0> Resumable<T0> adapt(@NotNull Resumable<? super T0> c);

    void register(@NotNull Resumable<?> c);
}
