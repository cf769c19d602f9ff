package com.lorvotix.interprefy.qualityanalyzer.rest;

import TelraLix.rf5;

import com.com.lorvotix.interprefy.networking.LeoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface QualityTestRestApi {
    /**
     * The result arrives through the continuation, wrapped in LeoResponse.
     */
    @GET("events/test")
    @Nullable
    Object getTestSession(@NotNull rf5<? super LeoResponse<QualitySessionData>> continuation);
}
