/*
 * Runs multi-factor login for a session. requestAuthorization moves the work onto the IO
 * dispatcher and suspends the caller until a LoginMfaCoroutine finishes with a DataResult of login
 * info or an MFA error. The coroutine receives this object, and the static accessors expose its
 * code service and storage.
 */
package app.core;

import com.lorvotix.interprefy.authorization.rest.EntityLoginInfo;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionAuthorizer {

    @NotNull
    public final MfaCodeService authorizationRepo;

    @NotNull
    public final AuthStorage sessionStorage;

    @Nullable
    public final Object requestAuthorization(
            @NotNull MfaRequest mfaDeviceInfo,
            @NotNull String password,
            @NotNull String userPoolId,
            @NotNull String username,
            @NotNull String clientId,
            @Nullable String refreshToken,
            @NotNull Continuation<? super DataResult<EntityLoginInfo, MfaError>> continuation
    ) {
        DispatcherHolder dispatchers = DispatcherHolder.INSTANCE;
        return kotlinx.coroutines.BuildersKt.withContext(
                DispatcherHolder.getIoDispatcher(),
                new LoginMfaCoroutine(null, clientId, password, mfaDeviceInfo, userPoolId, this, username, refreshToken),
                continuation
        );
    }

    public SessionAuthorizer(@NotNull MfaCodeService authorizationRepo, @NotNull AuthStorage sessionStorage) {
        // Null arguments fail here at construction, before any request can run.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorizationRepo, "authorizationRepo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionStorage, "sessionStorage");
        this.authorizationRepo = authorizationRepo;
        this.sessionStorage = sessionStorage;
    }

    public static final MfaCodeService getAuthorizationRepo(SessionAuthorizer sessionAuthorizer) {
        return sessionAuthorizer.authorizationRepo;
    }

    public static final AuthStorage getSessionStorage(SessionAuthorizer sessionAuthorizer) {
        return sessionAuthorizer.sessionStorage;
    }
}
