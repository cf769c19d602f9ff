/*
 * Holds an MFA code service and an auth storage object, and offers one suspending call,
 * fetchSession, that moves its work onto Kotlin's IO dispatcher. That call wraps the holder, the
 * device id and the role in a FetchSessionTask and hands it to withContext. withContext runs the
 * task and resumes the caller with a DataResult of token info or an MFA error. The two static
 * getters return a holder's fields to code that has only the holder.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;


public final class AuthStorageHolder {
    @NotNull
    public final MfaCodeService authorizationRepo;
    @NotNull
    public final AuthStorage localStorage;

    /**
     * Both arguments are checked first, so a null passed from Java fails here instead of later
     * inside fetchSession.
     */
    public AuthStorageHolder(@NotNull MfaCodeService authorizationRepo, @NotNull AuthStorage localStorage) {
        Intrinsics.checkNotNullParameter(authorizationRepo, "authorizationRepo");
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        this.authorizationRepo = authorizationRepo;
        this.localStorage = localStorage;
    }

    public static final MfaCodeService getAuthorizationRepo(AuthStorageHolder holder) {
        return holder.authorizationRepo;
    }

    public static final AuthStorage getLocalStorage(AuthStorageHolder holder) {
        return holder.localStorage;
    }

    // Runs the fetch on the dispatcher returned by ro5.b().
    public final Object fetchSession(@NotNull String deviceId, @NotNull UserRole code, @NotNull Continuation<? super DataResult<TokenInfo, MfaError>> completion) {
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // The value returned is either the coroutine-suspended marker, while the task is still
        // running, or the finished result, and it must be passed back through the caller's
        // continuation handling.
        return kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getIO(), new FetchSessionTask(null, this, deviceId, code), completion);
    }
}
