/*
 * Declares three Retrofit suspend endpoints for session usage. startTracking posts a
 * TrackingTokenRequest body and yields a TrackingToken. ping and stopTracking put a usage token
 * into the path and yield no body, and stopTracking accepts a nullable token.
 */
package com.lorvotix.interprefy.statistics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenRestApi {

    @POST("sessionusage/{usageToken}/ping")
    @Nullable
    Object ping(@Path("usageToken") @NotNull String usageToken, @NotNull Continuation<? super Unit> continuation);

    @POST("sessionusage")
    @Nullable
    Object startTracking(@Body @NotNull TrackingTokenRequest tokenRequest, @NotNull Continuation<? super TrackingToken> continuation);

    @POST("sessionusage/{usageToken}/close")
    @Nullable
    Object stopTracking(@Path("usageToken") @Nullable String token, @NotNull Continuation<? super Unit> continuation);

}
