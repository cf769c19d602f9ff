/*
 * Fetches session tokens using two dependencies held for the object's lifetime: a connection-info
 * source and auth storage. fetchSessionToken moves its work onto Dispatchers.IO through
 * withContext, runs a FetchSessionTokenBlock built with this repository and the code, and resumes
 * the caller with a DataResult of a String token or a Unit error. The static accessors return the
 * two dependencies for a given repository.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionRepository implements SessionTokenFetcher {
    @NotNull
    public final SessionConnectionInfoSource tokenRepository;
    @NotNull
    public final AuthStorage sessionStorage;

    public SessionRepository(@NotNull SessionConnectionInfoSource sessionTokenRepository, @NotNull AuthStorage sessionStorage) {
        Intrinsics.checkNotNullParameter(sessionTokenRepository, "sessionTokenRepository");
        Intrinsics.checkNotNullParameter(sessionStorage, "sessionStorage");
        this.tokenRepository = sessionTokenRepository;
        this.sessionStorage = sessionStorage;
    }

    public static final AuthStorage getSessionStorage(SessionRepository $this) {
        return $this.sessionStorage;
    }

    public static final SessionConnectionInfoSource getTokenRepository(SessionRepository $this) {
        return $this.tokenRepository;
    }

    @Override
    @Nullable
    public Object fetchSessionToken(@NotNull String code, @NotNull Continuation<? super DataResult<String, Unit>> continuation) {
        // As a suspend function called from Java, this returns either the result or the coroutine
        // suspension marker, and the caller's continuation is resumed when the IO work finishes.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new FetchSessionTokenBlock(this, code, null), continuation);
    }
}
