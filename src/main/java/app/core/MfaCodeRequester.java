package app.core;

import kotlin.coroutines.Continuation;
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MfaCodeRequester {

    @NotNull
    public final AuthApi authorizationRepo;

    public MfaCodeRequester(@NotNull AuthApi authApi) {
        NullChecks.checkParameter(authApi, "authorizationRepo");
        this.authorizationRepo = authApi;
    }

    public static final AuthApi accessAuthorizationRepo(MfaCodeRequester requester) {
        return requester.authorizationRepo;
    }

    @Nullable
    public final Object requestMfaCode(@NotNull MfaRequest request, @NotNull String first, @NotNull String second, @NotNull Continuation<? super Outcome<EntityMfaGetCodeResponse, MfaError>> continuation) {
        DispatcherHolder2 dh = DispatcherHolder2.INSTANCE;
        return AsyncDispatcher.withContext(DispatcherHolder2.getIoDispatcher(), new MfaRequestCodeJob(null, this, request, first, second), continuation);
    }
}
