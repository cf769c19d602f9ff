/*
 * Token source that fetches a session token for a given use case on the IO dispatcher. fetchToken
 * switches context and runs a FetchTokenBlock built from this provider and the use case. The
 * repository and storage are held as final fields, and the static accessors return them to callers
 * outside the class. The outcome arrives as a DataResult of a String or Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionTokenProvider implements SessionTokenSource {
    @NotNull
    public final SessionConnectionInfoSource sessionTokenRepository;
    @NotNull
    public final AuthStorage sessionStorage;

    public SessionTokenProvider(@NotNull SessionConnectionInfoSource sessionTokenRepository,
            @NotNull AuthStorage sessionStorage) {
        Intrinsics.checkNotNullParameter(sessionTokenRepository, "sessionTokenRepository");
        Intrinsics.checkNotNullParameter(sessionStorage, "sessionStorage");
        this.sessionTokenRepository = sessionTokenRepository;
        this.sessionStorage = sessionStorage;
    }

    public static final AuthStorage accessSessionStorage(SessionTokenProvider provider) {
        return provider.sessionStorage;
    }

    public static final SessionConnectionInfoSource accessSessionTokenRepository(SessionTokenProvider provider) {
        return provider.sessionTokenRepository;
    }

    @Override
    @Nullable
    public Object fetchToken(@NotNull String useCase,
            @NotNull Continuation<? super DataResult<String, Unit>> completion) {
        // As a compiled suspend call, withContext may return COROUTINE_SUSPENDED instead of a
        // value, which is why the return type is Object.
        return kotlinx.coroutines.BuildersKt
                .withContext(kotlinx.coroutines.Dispatchers.getIO(), new FetchTokenBlock(this, useCase, null), completion);
    }
}
