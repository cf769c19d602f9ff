package app.core;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The block that SessionRepository runs on the IO dispatcher: sets the session's connection info. */
public final class FetchSessionTokenBlock extends FetchTokenBlock {

    public FetchSessionTokenBlock(@NotNull SessionRepository repository, @NotNull String code, @Nullable Continuation<?> completion) {
        super(new SessionTokenProvider(repository.tokenRepository, repository.sessionStorage), code, completion);
    }
}
