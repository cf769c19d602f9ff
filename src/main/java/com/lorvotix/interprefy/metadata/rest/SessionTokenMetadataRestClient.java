/*
 * Declares a Retrofit endpoint that POSTs a RequestSetConnectionInfo body to events/session-token
 * and returns a LeoResponse of EntityUpdatedSessionToken.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlin.coroutines.Continuation;

import com.com.lorvotix.interprefy.networking.LeoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SessionTokenMetadataRestClient {

    /**
     * The Continuation parameter makes this a Kotlin suspend call, resumed with the response.
     */
    @POST("events/session-token")
    @Nullable
    Object setConnectionInfo(@Body @NotNull RequestSetConnectionInfo connectionInfo,
            @NotNull Continuation<? super LeoResponse<EntityUpdatedSessionToken>> continuation);
}
