/*
 * Lazy initialiser for ServiceAudienceLanvaRel's player: its single shared INSTANCE builds a new
 * StreamPlayerHolder on each invoke, and the lazy calls it once per service.
 */
package com.lorvotix.interprefy.main.roles.audience.service.lanvarel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.core.StreamPlayerHolder;

import org.jetbrains.annotations.NotNull;

public final class PlayerFactory extends Lambda<StreamPlayerHolder> implements Function0<StreamPlayerHolder> {
    public static final PlayerFactory INSTANCE = new PlayerFactory();

    public PlayerFactory() {
        super(0);
    }

    @NotNull
    @Override
    public final StreamPlayerHolder invoke() {
        return new StreamPlayerHolder();
    }
}
