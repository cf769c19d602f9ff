/*
 * Requests a multi-factor authentication code. Each call builds a new MfaRequestCodeJob from the
 * service, the request and the two strings, then runs it as a suspending step under the given
 * continuation. The result is a DataResult holding either the code response or an MfaError.
 */
package app.core;

import kotlin.coroutines.Continuation;
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MfaCodeRequester {

    @NotNull
    public final MfaCodeService authorizationRepo;

    public MfaCodeRequester(@NotNull MfaCodeService authApi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authApi, "authorizationRepo");
        this.authorizationRepo = authApi;
    }

    public static final MfaCodeService accessAuthorizationRepo(MfaCodeRequester requester) {
        return requester.authorizationRepo;
    }

    @Nullable
    public final Object requestMfaCode(@NotNull MfaRequest request, @NotNull String first, @NotNull String second, @NotNull Continuation<? super DataResult<EntityMfaGetCodeResponse, MfaError>> continuation) {
        // Returns whatever execute returns; as with any suspending call compiled this way, that
        // may be the suspension marker rather than the final result.
        return new MfaRequestCodeJob(this, request, first, second).execute(continuation);
    }
}
