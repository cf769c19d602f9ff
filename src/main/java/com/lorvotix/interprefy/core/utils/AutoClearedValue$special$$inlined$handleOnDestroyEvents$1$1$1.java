/*
 * Observer for one fragment view lifecycle that empties the given AutoClearedValue when that view
 * lifecycle is destroyed.
 */
package com.lorvotix.interprefy.core.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

public final class AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1$1 implements DefaultLifecycleObserver {
    public final AutoClearedValue value;

    public AutoClearedValue$special$$inlined$handleOnDestroyEvents$1$1$1(AutoClearedValue value) {
        this.value = value;
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // After this, AutoClearedValue.getValue throws until setValue stores a new value.
        AutoClearedValue.assignValue(value, null);
    }
}
