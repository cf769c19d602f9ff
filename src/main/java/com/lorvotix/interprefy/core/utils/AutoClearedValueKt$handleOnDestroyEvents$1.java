package com.lorvotix.interprefy.core.utils;

import core.ClickFunction;
import app.core.DefaultTransitionListener;
import core.LifecycleOwner;
import core.Unit;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * Both fields are public and assigned from outside. They must be set before onCreate runs;
 * otherwise onCreate throws a NullPointerException.
 */
public final class AutoClearedValueKt$handleOnDestroyEvents$1 implements DefaultTransitionListener {
    public Fragment $this_handleOnDestroyEvents;
    public ClickFunction<Unit> initBlock;

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        $this_handleOnDestroyEvents.getViewLifecycleOwnerLiveData().observe($this_handleOnDestroyEvents, new AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1<>(initBlock));
    }
}
