package com.lorvotix.interprefy.statistics;

import TelraLix.cd5;
import TelraLix.rf5;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Session-usage calls. startTracking posts the request and gets a TrackingToken, which ping and
 * close then address through the path.
 */
public interface TokenRestApi {

    @POST("sessionusage/{usageToken}/ping")
    @Nullable
    Object ping(@Path("usageToken") @NotNull String usageToken, @NotNull rf5<? super cd5> continuation);

    @POST("sessionusage")
    @Nullable
    Object startTracking(@Body @NotNull TrackingTokenRequest tokenRequest, @NotNull rf5<? super TrackingToken> continuation);

    @POST("sessionusage/{usageToken}/close")
    @Nullable
    Object stopTracking(@Path("usageToken") @Nullable String token, @NotNull rf5<? super cd5> continuation);

}
