/*
 * Declares a Retrofit GET on events/test as a Kotlin suspend function that yields
 * QualitySessionData wrapped in LeoResponse.
 */
package com.lorvotix.interprefy.qualityanalyzer.rest;

import kotlin.coroutines.Continuation;

import com.com.lorvotix.interprefy.networking.LeoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface QualityTestRestApi {
    @GET("events/test")
    @Nullable
    Object getTestSession(@NotNull Continuation<? super LeoResponse<QualitySessionData>> continuation);
}
