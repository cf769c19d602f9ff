package com.lorvotix.interprefy.main.roles.audience.service.lanvarel;

import app.core.Callback0;
import core.FunctionBase;
import app.core.StreamPlayerHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Every invoke creates a new holder. The service reads it through a lazy, so that happens once per
 * service.
 */
public final class PlayerFactory extends FunctionBase<StreamPlayerHolder> implements Callback0<StreamPlayerHolder> {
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
