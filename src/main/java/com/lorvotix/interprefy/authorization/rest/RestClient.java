/*
 * Declares the HTTP endpoints for token checks, login, event data, MFA codes, feature toggles and
 * session lists, which Retrofit turns into calls. Each method takes a Kotlin Continuation and
 * returns Object, which is how a Kotlin suspend function looks from Java, so callers suspend until
 * the response arrives. Every result comes wrapped in LeoResponse around the endpoint's entity
 * type.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlin.coroutines.Continuation;

import com.com.lorvotix.interprefy.networking.LeoResponse;
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginMfa;
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginNoMfa;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestClient {

    /**
     * The token is put into the URL path in place of {token}.
     */
    @GET("events/check/anytoken/{token}")
    Object checkToken(@Path("token") @NotNull String token,
            @NotNull Continuation<? super LeoResponse<EntityCheckTokenInfo>> continuation);

    @POST("events/login-without-mfa-check")
    Object loginMfa(@Body @NotNull RequestLoginMfa mfaReq,
            @NotNull Continuation<? super LeoResponse<EntityLoginInfo>> continuation);

    @POST("events/login-without-mfa-check")
    Object loginNoMfa(@Body @NotNull RequestLoginNoMfa noMfaReq,
            @NotNull Continuation<? super LeoResponse<EntityLoginInfo>> continuation);

    @GET("events")
    Object getEventInfo(@NotNull Continuation<? super LeoResponse<EntityEvent>> continuation);

    @POST("mfa")
    Object requestMfaCode(@Body @NotNull RequestMfaGetCode mfaReq,
            @NotNull Continuation<? super LeoResponse<EntityMfaGetCodeResponse>> continuation);

    @POST("mfa/check")
    Object checkMfaCode(@Body @NotNull RequestMfaCheckCode mfaCheckCodeReq,
            @NotNull Continuation<? super LeoResponse<EntityMfaVerifyCodeResponse>> continuation);

    /**
     * The toggles arrive as a plain map from flag name to value, not as the Toggles class.
     */
    @GET("toggles")
    Object getToggles(@NotNull Continuation<? super LeoResponse<Map<String, Boolean>>> continuation);

    /**
     * The boolean is sent as the access-source query parameter, so the request reads
     * events/rtcsessions?access-source=true or access-source=false.
     */
    @GET("events/rtcsessions")
    Object getRtcSessions(@Query("access-source") boolean mobileOnly,
            @NotNull Continuation<? super LeoResponse<EntityRtcSessionsList>> continuation);

    @GET("events/sessions")
    Object getSessions(@NotNull Continuation<? super LeoResponse<EntityLanvarelSessionsList>> continuation);
}
