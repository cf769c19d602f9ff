package com.lorvotix.interprefy.core.utils;

import core.ClickFunction;
import app.core.DefaultTransitionListener;
import core.LifecycleOwner;
import core.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Attached to a single view lifecycle. It calls initBlock when that lifecycle reaches onDestroy,
 * so initBlock runs once per view.
 */
public final class AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1$1 implements DefaultTransitionListener {
    public final ClickFunction<Unit> initBlock;

    public AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1$1(ClickFunction<Unit> initBlock) {
        this.initBlock = initBlock;
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        initBlock.invoke();
    }
}
