/*
 * Observer attached to one fragment view lifecycle that runs the stored callback when that view
 * lifecycle is destroyed.
 */
package com.lorvotix.interprefy.core.utils;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1$1 implements DefaultLifecycleObserver {
    public final Function0<Unit> initBlock;

    public AutoClearedValueKt$handleOnDestroyEvents$1$onCreate$1$1(Function0<Unit> initBlock) {
        this.initBlock = initBlock;
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // Fires once per destroyed view, since a fresh observer is added for each view.
        initBlock.invoke();
    }
}
